/*
 * Drives one UVC camera in the order open, connect, disconnect, close, release. open creates the
 * camera once and hooks its frames, connect and disconnect start and stop preview, close
 * disconnects first, and release also drops every client callback and the frame writer. Each frame
 * is copied into a shared-memory block that is reused while the frame length stays the same, and
 * then the frame callback is told. A pending picture request takes one frame into its own fresh
 * block. Lifecycle failures reach the client through onError.
 */
package com.selvovel.glass3.core.camera;

import android.content.Context;
import android.os.RemoteException;
import android.view.Surface;

import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glass3.library.camera.IFrameCallback;
import com.selvovel.glass3.library.camera.entity.CameraAeData;
import com.selvovel.glass3.library.camera.entity.CameraAfData;
import com.selvovel.glass3.library.camera.entity.CameraCapability;
import com.selvovel.glass3.library.camera.entity.CameraExif;
import com.selvovel.glass3.library.camera.entity.CameraRoi;
import com.selvovel.glass3.library.camera.entity.RecordParameter;
import com.selvovel.glass3.library.camera.entity.Size;
import com.selvovel.glass3.library.usb.USBMonitor;
import com.selvovel.glxss.common.memory.SharedMemoryController;
import com.selvovel.glxss.common.memory.SharedMemoryDescriptor;
import com.selvovel.glxss.common.utils.LogUtil;
import com.selvovel.support.uvc.UVCCamera;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Service side of one opened glasses camera: drives the UVC camera of the device and hands its
 * preview frames to the client through shared memory. Camera tuning (exposure, focus, ROI,
 * recording) is not supported by this camera and answers ERROR_NOT_SUPPORTED.
 */
class CameraServer {
    private static final String TAG = "CameraServer";

    private final Context context;
    private final USBMonitor.UsbControlBlock ctrlBlock;
    private final int deviceKey;
    private UVCCamera camera;
    /**
     * True only between a successful connect and the matching disconnect, that is, while preview
     * runs.
     */
    private boolean connected;
    private IUVCServiceCallback callback;
    private IUVCServiceOnFrameAvailable frameCallback;
    /**
     * The block the frame callback currently maps, with its writer below; both are replaced when
     * the frame length changes.
     */
    private SharedMemoryDescriptor frameMemory;
    private SharedMemoryController frameWriter;
    /**
     * One-shot request: the next frame answers it and clears it.
     */
    private IUVCServicePictureCallback pictureCallback;

    private CameraServer(Context context, USBMonitor.UsbControlBlock ctrlBlock, int deviceKey) {
        this.context = context;
        this.ctrlBlock = ctrlBlock;
        this.deviceKey = deviceKey;
    }

    /**
     * Creates the wrapper only; the camera is not touched until open.
     */
    static CameraServer createServer(Context context, USBMonitor.UsbControlBlock ctrlBlock, int deviceKey) {
        return new CameraServer(context, ctrlBlock, deviceKey);
    }

    void registerCallback(IUVCServiceCallback callback) {
        this.callback = callback;
    }

    /**
     * A second open keeps the existing camera and just repeats onOpened. The field is set only
     * after open and setFrameCallback succeed, so a failure leaves the server unopened and reports
     * CAMERA_ERROR_NOT_CONNECTED.
     */
    synchronized void open() {
        try {
            if (camera == null) {
                UVCCamera c = new UVCCamera();
                c.open(ctrlBlock);
                c.setFrameCallback(onFrame);
                camera = c;
            }
            if (callback != null) {
                callback.onOpened();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "open", e);
            notifyError(ResultCode.CAMERA_ERROR_NOT_CONNECTED);
        }
    }

    /**
     * Preview is stopped before the camera closes, and onClosed is sent only when a camera was
     * open, so a repeated close is silent.
     */
    synchronized void close() {
        disconnect();
        if (camera != null) {
            camera.close();
            camera = null;
            if (callback != null) {
                try {
                    callback.onClosed();
                } catch (RemoteException e) {
                    LogUtil.w(TAG, e);
                }
            }
        }
    }

    /**
     * After release no client callback is reached, and a later open reports nothing until
     * registerCallback is called again.
     */
    synchronized void release() {
        close();
        callback = null;
        frameCallback = null;
        pictureCallback = null;
        if (frameWriter != null) {
            frameWriter.close();
            frameWriter = null;
        }
    }

    /**
     * Connecting before open reports CAMERA_ERROR_NOT_CONNECTED instead of throwing.
     */
    synchronized void connect() {
        if (camera == null) {
            notifyError(ResultCode.CAMERA_ERROR_NOT_CONNECTED);
            return;
        }
        camera.startPreview();
        connected = true;
        if (callback != null) {
            try {
                callback.onConnected();
            } catch (RemoteException e) {
                LogUtil.w(TAG, e);
            }
        }
    }

    /**
     * Guarded by connected, so a second disconnect neither stops preview again nor notifies.
     */
    synchronized void disconnect() {
        if (camera != null && connected) {
            camera.stopPreview();
            connected = false;
            if (callback != null) {
                try {
                    callback.onDisconnected();
                } catch (RemoteException e) {
                    LogUtil.w(TAG, e);
                }
            }
        }
    }

    boolean isCameraOpened() {
        return camera != null;
    }

    boolean isCameraConnected() {
        return connected;
    }

    /**
     * Without an open camera the size is dropped, not kept for later.
     */
    synchronized void setPreviewSize(int width, int height, int mode) {
        if (camera != null) {
            camera.setPreviewSize(width, height);
        }
    }

    void resize(int width, int height, int pippingType) {
        setPreviewSize(width, height, pippingType);
    }

    /**
     * The field is read once, so a close running meanwhile cannot make it null mid-call; the
     * result is null when no camera is open.
     */
    Size getPreviewSize() {
        UVCCamera c = camera;
        return c == null ? null : new Size(c.getPreviewWidth(), c.getPreviewHeight());
    }

    /**
     * Always the single default size of the UVC camera, whatever the device offers.
     */
    List<Size> getSupportedPreviewSizeList() {
        return Collections.singletonList(new Size(UVCCamera.DEFAULT_PREVIEW_WIDTH, UVCCamera.DEFAULT_PREVIEW_HEIGHT));
    }

    /**
     * Clearing the block makes the next frame allocate a new one and announce it with
     * onFrameCreated, so a newly set callback learns the memory before its first onFrameAvailable.
     */
    synchronized void setOnFrameCallback(IUVCServiceOnFrameAvailable callback, int pixelFormat) {
        frameCallback = callback;
        frameMemory = null;
    }

    /**
     * A second call before a frame arrives replaces the first callback, which then never fires.
     */
    synchronized void takePicture(IUVCServicePictureCallback callback) {
        pictureCallback = callback;
    }

    /** Each camera frame goes to the frame callback and, once, to a waiting picture callback. */
    private final IFrameCallback onFrame = new IFrameCallback() {
        @Override
        public void onFrameAvailable(byte[] frame) {
            IUVCServiceOnFrameAvailable frameTarget;
            IUVCServicePictureCallback pictureTarget;
            Size size;
            // Targets are copied and the picture request cleared under the lock, so exactly one
            // frame serves a request; the remote calls below run unlocked.
            synchronized (CameraServer.this) {
                frameTarget = frameCallback;
                pictureTarget = pictureCallback;
                pictureCallback = null;
                size = getPreviewSize();
            }
            try {
                if (frameTarget != null) {
                    // The result is non-null only when a block was just made. For example, frames
                    // of 614400 bytes reuse one block until a 460800-byte frame swaps in a new
                    // one, which is announced first.
                    SharedMemoryDescriptor desc = frameMemoryFor(frame.length);
                    if (desc != null) {
                        frameTarget.onFrameCreated(desc, frame.length);
                    }
                    // The whole frame is written into the block before the client is told it is
                    // ready.
                    frameWriter.write(frame, 0, 0, frame.length);
                    frameTarget.onFrameAvailable();
                }
                // The size must be known to report width and height. Each picture gets its own
                // block, which is closed once the client has been notified.
                if (pictureTarget != null && size != null) {
                    SharedMemoryDescriptor pictureMemory = new SharedMemoryDescriptor(frame.length);
                    SharedMemoryController pictureWriter = SharedMemoryController.openShareMemory(context, pictureMemory);
                    try {
                        pictureWriter.write(frame, 0, 0, frame.length);
                        pictureTarget.onFrameCreated(pictureMemory, frame.length, size.width, size.height);
                        pictureTarget.onFrameAvailable();
                    } finally {
                        pictureWriter.close();
                    }
                }
            } catch (RemoteException | IOException e) {
                LogUtil.e(TAG, "frame", e);
            }
        }
    };

    /** A new shared block when the frame size changes (returned so the client maps it), else null. */
    private SharedMemoryDescriptor frameMemoryFor(int length) {
        // The same length means the client already maps this block, so nothing new is announced.
        if (frameMemory != null && frameMemory.getSize() == length) {
            return null;
        }
        // The old writer is closed before its block is replaced.
        if (frameWriter != null) {
            frameWriter.close();
        }
        frameMemory = new SharedMemoryDescriptor(length);
        frameWriter = SharedMemoryController.openShareMemory(context, frameMemory);
        return frameMemory;
    }

    /**
     * Errors go nowhere when no callback is registered.
     */
    private void notifyError(int code) {
        if (callback != null) {
            try {
                callback.onError(code);
            } catch (RemoteException e) {
                LogUtil.w(TAG, e);
            }
        }
    }

    // ---- not supported by this camera ----

    void addSurface(int id, Surface surface, boolean isRecordable) {
    }

    void removeSurface(int id) {
    }

    void setPreivewDisplay(Surface surface) {
    }

    boolean isRecording() {
        return false;
    }

    /**
     * Recording never starts: the refusal goes to the record callback if one is set, and
     * isRecording stays false.
     */
    void startRecording() {
        notifyRecordUnsupported();
    }

    void stopRecording() {
    }

    void pauseRecording() {
    }

    void reStartRecording() {
    }

    private IUVCServiceRecordCallback recordCallback;

    void registerRecordCallback(IUVCServiceRecordCallback callback) {
        recordCallback = callback;
    }

    /**
     * Silent when no record callback is registered.
     */
    private void notifyRecordUnsupported() {
        if (recordCallback != null) {
            try {
                recordCallback.onRecordError(ResultCode.ERROR_NOT_SUPPORTED);
            } catch (RemoteException e) {
                LogUtil.w(TAG, e);
            }
        }
    }

    void registerRecordAudioCallback(IUVCServiceRecordAudioCallback callback) {
    }

    void unregisterRecordAudioCallback(IUVCServiceRecordAudioCallback callback) {
    }

    void captureStill(String path) {
    }

    void captureScreen(String path) {
    }

    /**
     * False tells the caller that no autofocus listener was set.
     */
    boolean setOnAutoFocusListener(IUVCServicesAutoFocusCallback callback) {
        return false;
    }

    CameraCapability getCameraCapability() {
        return null;
    }

    int setAutoExposure(CameraAeData aeData) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    CameraAeData getAutoExposure() {
        return null;
    }

    int setConfigCaf(CameraAfData afData) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int startSaf(CameraAfData afData) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int startCaf() {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int stopCaf() {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int stopAf() {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    /**
     * Getters typed int return ERROR_NOT_SUPPORTED in place of a value.
     */
    int getAntibanding() {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int setAntibanding(int antibanding) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    CameraRoi getRoi() {
        return null;
    }

    int setRoi(CameraRoi roi) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int getAe() {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int setAe(int ae) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int getAeLock() {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int setAeLock(int aeLock) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int getAfLock() {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int setAfLock(int afLock) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int getEvBias() {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int setEvBias(int evBias) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int setEc(int ec) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int getEc() {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int setFov(int fov) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int setVideoPath(String path) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    int setRecordParameter(RecordParameter parameter) {
        return ResultCode.ERROR_NOT_SUPPORTED;
    }

    RecordParameter getRecordParameter() {
        return null;
    }

    CameraExif getExif() {
        return null;
    }
}
