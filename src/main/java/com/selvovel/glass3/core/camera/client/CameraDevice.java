/*
 * Acts as the app-side handle for one camera run by a remote IUVCService. Each operation passes
 * through getService and forwards the call with the device id and service id; a RemoteException
 * either becomes CameraException code 3 or is logged and replaced by a default. The object is also
 * the service's status callback, and it posts each status event to the main looper before it
 * reaches the CameraStatusListener. Preview frames, pictures and recorded audio arrive as
 * shared-memory descriptors: wrapper stubs open the memory on a create event and copy from it on
 * each available event. setServiceId must succeed before any call works, and release tears
 * everything down once.
 */
package com.selvovel.glass3.core.camera.client;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selvovel.glass3.core.camera.IUVCService;
import com.selvovel.glass3.core.camera.IUVCServiceCallback;
import com.selvovel.glass3.core.camera.IUVCServiceOnFrameAvailable;
import com.selvovel.glass3.core.camera.IUVCServicePictureCallback;
import com.selvovel.glass3.core.camera.IUVCServiceRecordAudioCallback;
import com.selvovel.glass3.core.camera.IUVCServiceRecordCallback;
import com.selvovel.glass3.core.camera.IUVCServicesAutoFocusCallback;
import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glass3.library.camera.entity.CameraAeData;
import com.selvovel.glass3.library.camera.entity.CameraAfData;
import com.selvovel.glass3.library.camera.entity.CameraCapability;
import com.selvovel.glass3.library.camera.entity.CameraExif;
import com.selvovel.glass3.library.camera.entity.CameraRoi;
import com.selvovel.glass3.library.camera.entity.RecordParameter;
import com.selvovel.glass3.library.camera.entity.Size;
import com.selvovel.glxss.common.memory.SharedMemoryController;
import com.selvovel.glxss.common.memory.SharedMemoryDescriptor;
import com.selvovel.glxss.common.thread.threadpool.IExecutor;
import com.selvovel.glxss.common.thread.threadpool.ThreadPools;
import com.selvovel.glxss.common.utils.LogUtil;
import com.selvovel.glxss.common.utils.ProcessMutexLock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class CameraDevice extends IUVCServiceCallback.Stub implements ICameraDevice, ICameraDevice2 {
    private static final String LOG_TAG = "CameraDevice";
    /**
     * Main-looper handler. Status and record events reach their listeners through it. Frame,
     * auto-focus, shutter and audio callbacks do not use it.
     */
    private final Handler mUIHandle = new Handler(Looper.getMainLooper());
    /**
     * Handler on the per-instance HandlerThread started in the constructor. Only release posts to
     * it, and the field is nulled once its looper quits.
     */
    private       Handler mCameraHandler;

    private final Context     mContext;
    private final IUVCService mService;
    /**
     * Holds the listener wrappers currently registered with the service. onClosed and onError null
     * it, and after that getCallbackInfo builds an empty holder, so the statusListener given to
     * the constructor is no longer set.
     */
    private       CallbackHolder    mCallbackInfo;
    /**
     * Zero means no usable session. getService throws while it is zero, and cameraDeviceReleased
     * resets it to zero.
     */
    private       int mServiceId;

    private final int mDeviceId, mCameraId;
    /**
     * Set once by release, so that later release calls return at once.
     */
    private AtomicBoolean      mHadReleaseCamera = new AtomicBoolean(false);
    private SharedMemoryController mMemoryFile;           //Preview Frame Data
    private SharedMemoryController mMemoryAudioFile;      //Audio Frame Data
    private RecordAudioListener    mRecordAudioListener;

    private static final String CAMERA_MUTEX_NAME = "camera_in_use";
    /**
     * Created lazily in setServiceId; it is unlocked and destroyed in cameraDeviceReleased.
     */
    private ProcessMutexLock mCameraMutexLock;

    public CameraDevice(Context context, int deviceId, int cameraId, IUVCService cameraService, CameraStatusListener statusListener) {
        mContext = context;
        mService = cameraService;

        mDeviceId = deviceId;
        mCameraId = cameraId;

        // getCallbackInfo creates the holder here, since the field is still null.
        mCallbackInfo = getCallbackInfo();
        mCallbackInfo.statusListener = statusListener;

        // Each instance starts its own looper thread, and it stays alive until release quits it.
        HandlerThread cameraDeviceThread = new HandlerThread("CameraDeviceSub");
        cameraDeviceThread.start();
        mCameraHandler = new Handler(cameraDeviceThread.getLooper());
    }

    /**
     * Creates the holder lazily, so callers never get null. A call made after onClosed or onError
     * therefore yields a fresh holder with no listeners in it.
     */
    public CallbackHolder getCallbackInfo() {
        if (mCallbackInfo != null) {
            return mCallbackInfo;
        }
        mCallbackInfo = new CallbackHolder();
        return mCallbackInfo;
    }

    /**
     * Takes the lock named camera_in_use before accepting the id. A zero id throws code 1. When
     * tryLock fails, the listener gets CAMERA_ERROR_IN_USE and the method returns normally with
     * mServiceId unchanged; if that is still zero, every later getService call throws code 3. The
     * lock reference is dropped so a later call builds a new one and tries again.
     */
    public void setServiceId(int serviceId) throws CameraException {
        if (serviceId == 0) {
            throw new CameraException(1, "serviceId is 0");
        }
        if (mCameraMutexLock == null) {
            mCameraMutexLock = new ProcessMutexLock(mContext, CAMERA_MUTEX_NAME);
        }

        if (!mCameraMutexLock.tryLock()) {
            LogUtil.w(LOG_TAG, "camera in use");
            if (getCallbackInfo().statusListener != null) {
                getCallbackInfo().statusListener.onError(ResultCode.CAMERA_ERROR_IN_USE);
            }
            mCameraMutexLock = null;
            return;
        }

        this.mServiceId = serviceId;
    }

    @Override
    public int getServiceId() {
        return mServiceId;
    }

    @Override
    public int getCameraId() {
        return mCameraId;
    }

    /**
     * Returns false when getService throws, when the remote call fails, or when the service
     * reports not opened. The first case is logged as a warning and the second as an error;
     * isCameraConnected follows the same pattern.
     */
    @Override
    public boolean isCameraOpened() {
        try {
            IUVCService service = getService();
            try {
                if (service != null) {
                    return service.isOpened(mDeviceId, mServiceId) ? true : false;
                }
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, e);
            }
        } catch (CameraException e) {
            LogUtil.w(LOG_TAG, e);
        }
        return false;
    }

    @Override
    public boolean isCameraConnected() {
        try {
            IUVCService service = getService();
            try {
                if (service != null) {
                    return service.isConnected(mDeviceId, mServiceId) ? true : false;
                }
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, e);
            }
        } catch (CameraException e) {
            LogUtil.w(LOG_TAG, e);
        }
        return false;
    }

    /**
     * All three setPreviewDisplay overloads reject null with IllegalArgumentException before
     * touching the service, and then all call handleSetPreviewDisplay.
     */
    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) throws IllegalArgumentException, CameraException {
        if (surfaceHolder == null) {
            throw new IllegalArgumentException("SurfaceHolder is null");
        }
        handleSetPreviewDisplay(surfaceHolder.getSurface());
    }

    /**
     * A new Surface is wrapped around the texture on every call, and this class keeps no reference
     * to it.
     */
    @Override
    public void setPreviewDisplay(SurfaceTexture surfaceTexture) throws IllegalArgumentException, CameraException {
        if (surfaceTexture == null) {
            throw new IllegalArgumentException("SurfaceTexture is null");
        }
        handleSetPreviewDisplay(new Surface(surfaceTexture));
    }

    @Override
    public void setPreviewDisplay(Surface surface) throws IllegalArgumentException, CameraException {
        if (surface == null) {
            throw new IllegalArgumentException("Surface is null");
        }
        handleSetPreviewDisplay(surface);
    }

    /**
     * getService throws rather than returning null, so the null check always passes here. A
     * RemoteException from the remote call becomes code 3.
     */
    private void handleSetPreviewDisplay(Surface surface) throws CameraException {
        LogUtil.i(LOG_TAG, "handleSetPreviewDisplay:" + surface);
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setPreviewDisplay(mDeviceId, mServiceId, surface);
            } catch (RemoteException e) {
                throw new CameraException(3, e);
            }
        }
    }

    /**
     * Width, height and format are passed straight through with no range check, and a
     * RemoteException becomes code 3.
     */
    @Override
    public void setPreviewSize(int width, int height, int previewFormat) throws CameraException {
        LogUtil.i(LOG_TAG, String.format(Locale.CHINESE, "set preview size(%d,%d)", width, height));
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setPreviewSize(mDeviceId, mServiceId, width, height, previewFormat);
            } catch (RemoteException e) {
                throw new CameraException(3, e);
            }
        }
    }

    /**
     * Differs from setPreviewSize only in the remote method it calls; both rethrow RemoteException
     * as code 3.
     */
    @Override
    public void resize(int width, int height, int previewFormat) throws CameraException {
        LogUtil.i(LOG_TAG, String.format(Locale.CHINESE, "resize(%d,%d)", width, height));
        IUVCService service = getService();
        if (service != null) {
            try {
                service.resize(mDeviceId, mServiceId, width, height, previewFormat);
            } catch (RemoteException e) {
                throw new CameraException(3, e);
            }
        }

    }

    /**
     * When the service already reports this session as connected, no connect request is sent.
     * onConnected is called locally instead, so the listener still receives onCameraConnected on
     * the main thread. A RemoteException from either the check or the connect becomes code 3.
     */
    @Override
    public void connect() throws CameraException {
        LogUtil.i(LOG_TAG, "connect:");
        IUVCService service = getService();
        try {
            if (service != null && !service.isConnected(mDeviceId, mServiceId)) {
                service.connect(mDeviceId, mServiceId);
            } else {
                onConnected();
            }
        } catch (RemoteException e) {
            throw new CameraException(3, e);
        }
    }

    /**
     * Mirrors connect. If the session is not connected, onDisconnected runs locally, which closes
     * the shared memory held here and posts onCameraDisconnected.
     */
    @Override
    public void disconnect() throws CameraException {
        LogUtil.i(LOG_TAG, "disconnect:" + this);
        IUVCService service = getService();
        try {
            if (service != null && service.isConnected(mDeviceId, mServiceId)) {
                service.disconnect(mDeviceId, mServiceId);
            } else {
                onDisconnected();
            }
        } catch (RemoteException e) {
            throw new CameraException(3, e);
        }
    }

    /**
     * Idempotent through mHadReleaseCamera. The flag is set before the work is posted, so a second
     * call returns even if the first teardown has not run yet. The teardown runs on the camera
     * handler thread, and release returns without waiting for it.
     */
    @Override
    public synchronized void release() {
        if (mHadReleaseCamera.get()) {
            return;
        }
        mHadReleaseCamera.set(true);
        if (mCameraHandler == null) {
            return;
        }
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(LOG_TAG, "release:1");
                try {
                    IUVCService service = getService();
                    if (service != null) {
                        service.release(mDeviceId, mServiceId);
                    }
                } catch (Exception e) {
                    // errors are ignored; local cleanup still runs below
                } finally {
                    // cameraDeviceReleased runs first, so mServiceId is already zero and
                    // getService rejects further calls before the looper and the shared memory are
                    // torn down.
                    cameraDeviceReleased();
                    if (mCameraHandler != null) {
                        // quitSafely ends the thread after the messages already due are handled,
                        // which makes this runnable the last work the handler receives.
                        mCameraHandler.getLooper().quitSafely();
                        mCameraHandler = null;
                    }
                    if (mMemoryAudioFile != null) {
                        mMemoryAudioFile.close();
                        mMemoryAudioFile = null;
                    }
                    if (mMemoryFile != null) {
                        mMemoryFile.close();
                        mMemoryFile = null;
                    }
                }
            }
        });
    }

    /**
     * Called by release and onClosed, and synchronized on this object like release. Zeroing
     * mServiceId makes every later getService call throw code 3. The lock is unlocked, destroyed
     * and dropped, so a later setServiceId creates a new one.
     */
    private synchronized void cameraDeviceReleased() {
        mServiceId = 0;
        if (mCameraMutexLock != null) {
            mCameraMutexLock.unLock();
            mCameraMutexLock.destroy();
            mCameraMutexLock = null;
        }
    }

    /**
     * The service identifies the surface by its hashCode, so removeSurface must be given an object
     * with the same hashCode to match it. Unlike removeSurface, a RemoteException here is rethrown
     * as code 3.
     */
    @Override
    public void addSurface(Surface surface, boolean isNeedEncoded) throws CameraException, IllegalArgumentException {
        if (surface == null) {
            throw new IllegalArgumentException("Surface is null");
        }
        IUVCService service = getService();
        if (service != null) {
            try {
                service.addSurface(mDeviceId, mServiceId, surface.hashCode(), surface, isNeedEncoded);
            } catch (RemoteException e) {
                throw new CameraException(3, e);
            }
        }
    }

    /**
     * A RemoteException is only logged, so removal is best-effort. A service with no id or a dead
     * binder still throws from getService.
     */
    @Override
    public void removeSurface(Surface surface) throws CameraException, IllegalArgumentException {
        if (surface == null) {
            throw new IllegalArgumentException("Surface is null");
        }
        IUVCService service = getService();
        if (service != null) {
            try {
                service.removeSurface(mDeviceId, mServiceId, surface.hashCode());
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "handleRemoveSurface:", e);
            }
        }
    }

    /**
     * Ignored while the service reports a recording in progress, so new parameters only take
     * effect for the next startRecording. A null parameter is logged and dropped.
     */
    @Override
    public void setRecordParameter(RecordParameter parameter) throws CameraException {
        LogUtil.i(LOG_TAG, "setRecordParameter:");
        IUVCService service = getService();

        if (service != null) {
            try {
                if (!service.isRecording(mDeviceId, mServiceId)) {
                    if (parameter != null) {
                        service.setRecordParameter(mDeviceId, mServiceId, parameter);
                    } else {
                        LogUtil.e("Record parameter object is null.");
                    }
                }
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setRecordParameter:", e);
            }
        }
    }

    /**
     * Returns null both when the remote call fails and when the service itself returns null.
     */
    @Override
    public RecordParameter getRecordParameter() throws CameraException {
        LogUtil.i(LOG_TAG, "getRecordParameter:");
        IUVCService service = getService();

        RecordParameter recordParameter = null;
        if (service != null) {
            try {
                recordParameter = service.getRecordParameter(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getRecordParameter:", e);
            }
        }
        return recordParameter;
    }

    /**
     * A RemoteException is reported as not recording.
     */
    @Override
    public boolean isRecording() throws CameraException {
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.isRecording(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "isRecording:", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Sends the pause only when the service reports a recording; otherwise it does nothing.
     */
    @Override
    public void pauseRecording() throws CameraException {
        LogUtil.i(LOG_TAG, "closeRecording:");
        IUVCService service = getService();
        if (service != null) {
            try {
                if (service.isRecording(mDeviceId, mServiceId)) {
                    service.pauseRecording(mDeviceId, mServiceId);
                }
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "handleStopRecording:", e);
            }
        }
    }

    /**
     * Forwards the restart only while the service reports a recording, and does nothing when none
     * is active.
     */
    @Override
    public void reStartRecording() throws CameraException {
        LogUtil.i(LOG_TAG, "reStartRecording:");
        IUVCService service = getService();
        if (service != null) {
            try {
                if (service.isRecording(mDeviceId, mServiceId)) {
                    service.reStartRecording(mDeviceId, mServiceId);
                }
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "handlereStartRecording:", e);
            }
        }
    }

    /**
     * Calls the three-argument form with all nulls, which also replaces any audio listener set by
     * an earlier start with null.
     */
    @Override
    public void startRecording() throws CameraException {
        startRecording(null, null, null);
    }

    /**
     * Calls the directory form, which leaves mRecordAudioListener untouched.
     */
    @Override
    public void startRecording(RecordStatusListener listener) throws CameraException {
        startRecording(null, listener);
    }

    @Override
    public void startRecording(RecordStatusListener listener, RecordAudioListener mRecordAudioListener) throws CameraException {
        startRecording(null, listener, mRecordAudioListener);
    }

    /**
     * Does nothing if the service already reports a recording. Otherwise it detaches the previous
     * dispatcher's listener and registers a new main-thread RecordStatusDispatcher before
     * startRecording, so the prepared event reaches the new listener. A non-null directory is sent
     * as the video path; with a null one, no path call is made.
     */
    @Override
    public void startRecording(String recordFileDir, RecordStatusListener listener) throws CameraException {
        LogUtil.i(LOG_TAG, "startRecording:");
        IUVCService service = getService();
        if (service != null) {
            try {
                if (!service.isRecording(mDeviceId, mServiceId)) {

                    // clearListener detaches the old listener only after a short delay on the main
                    // looper.
                    if (getCallbackInfo().recordCallback != null) {
                        getCallbackInfo().recordCallback.clearListener();
                    }

                    getCallbackInfo().recordCallback = new RecordStatusDispatcher(mUIHandle, listener);
                    service.setRecordStatusCallback(mDeviceId, mServiceId, getCallbackInfo().recordCallback);
                    if (recordFileDir != null) {
                        service.setVideoPath(mDeviceId, mServiceId, recordFileDir);
                    }

                    service.startRecording(mDeviceId, mServiceId);

                }
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "handleStartRecording:", e);
            }
        }
    }

    /**
     * Same sequence as the two-argument form, plus audio. The listener field is stored even when a
     * recording is already running. The audio callback is registered only when a new recording
     * starts and the listener is non-null. onAudioDataAvailable reads the field on every event, so
     * a changed listener takes effect at once.
     */
    @Override
    public void startRecording(String recordFileDir, RecordStatusListener listener, RecordAudioListener mRecordAudioListener) throws CameraException {
        this.mRecordAudioListener = mRecordAudioListener;
        LogUtil.i(LOG_TAG, "startRecording:");
        IUVCService service = getService();
        if (service != null) {
            try {
                if (!service.isRecording(mDeviceId, mServiceId)) {

                    if (this.mRecordAudioListener != null) {
                        service.setRecordAudioCallback(mDeviceId, mServiceId, mUVCRecordAudioCallback);
                    }

                    if (getCallbackInfo().recordCallback != null) {
                        getCallbackInfo().recordCallback.clearListener();
                    }

                    getCallbackInfo().recordCallback = new RecordStatusDispatcher(mUIHandle, listener);
                    service.setRecordStatusCallback(mDeviceId, mServiceId, getCallbackInfo().recordCallback);
                    if (recordFileDir != null) {
                        service.setVideoPath(mDeviceId, mServiceId, recordFileDir);
                    }

                    service.startRecording(mDeviceId, mServiceId);
                }
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "handleStartRecording:", e);
            }
        }
    }


    /**
     * Closes the audio shared memory before asking the service to stop, so audio events that
     * arrive afterwards find no memory and are dropped. The stop is sent only if the service
     * reports a recording.
     */
    @Override
    public void stopRecording() throws CameraException {
        LogUtil.i(LOG_TAG, "stopRecording:");
        IUVCService service = getService();
        try {
            if (mMemoryAudioFile != null) {
                mMemoryAudioFile.close();
                mMemoryAudioFile = null;
            }

            if (service != null) {
                if (service.isRecording(mDeviceId, mServiceId)) {
                    service.stopRecording(mDeviceId, mServiceId);
                }
            }
        } catch (RemoteException e) {
            LogUtil.e(LOG_TAG, "handleStopRecording:", e);
        }
    }


    /**
     * A null or empty path is logged and ignored without throwing; any other path is passed as is
     * to captureStillImage.
     */
    @Override
    public void takePicture(String storePath) throws CameraException {
        if (TextUtils.isEmpty(storePath)) {
            LogUtil.e(LOG_TAG, "handle capture still parameter path is null");
            return;
        }
        IUVCService service = getService();
        if (service != null) {
            try {
                service.captureStillImage(mDeviceId, mServiceId, storePath);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "handleCaptureStill:", e);
            }
        }
    }

    /**
     * A null frameCallback clears the local wrapper, which closes its shared memory, and
     * unregisters with the service. Otherwise the existing wrapper is reused while its binder is
     * alive, its target is swapped, and it is registered again with the given pixel format.
     * getService runs first, so if it throws, nothing local changes.
     */
    @Override
    public void setFrameCallback(IFrameCallback frameCallback, @PixelFormat.FormatValue int pixelFormat) throws CameraException {
        IUVCService service = getService();
        try {
            if (frameCallback == null) {
                if (getCallbackInfo().frameCallback != null) {
                    getCallbackInfo().frameCallback.clear();
                    getCallbackInfo().frameCallback = null;
                }
                if (service != null) {
                    service.setFrameCallback(mDeviceId, mServiceId, null, pixelFormat);
                }
            } else if (service != null) {
                // A cleared wrapper is never reused here, because every path that clears it also
                // nulls this field.
                if (getCallbackInfo().frameCallback == null || !getCallbackInfo().frameCallback.asBinder().isBinderAlive()) {
                    getCallbackInfo().frameCallback = new FrameCallbackWrapper();
                }

                getCallbackInfo().frameCallback.setCallback(frameCallback);
                service.setFrameCallback(mDeviceId, mServiceId, getCallbackInfo().frameCallback, pixelFormat);
            }
        } catch (RemoteException e) {
            LogUtil.e(LOG_TAG, "handleSetFrameCallback:", e);
        }
    }

    /**
     * Each call builds its own PictureCaptureCallback, so overlapping captures keep separate
     * buffers. The shutter fires on the Binder thread, and the raw and JPEG callbacks are handed
     * to the shared executor.
     */
    @Override
    public void takePicture(ShutterCallback shutterCallback, PictureCallback rawCallback, PictureCallback jpegCallback) throws CameraException {
        LogUtil.i(LOG_TAG, "handleTakePicture");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.takePicture(mDeviceId, mServiceId, new PictureCaptureCallback(mContext, shutterCallback, rawCallback, jpegCallback));
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "SetFrameCallback:", e);
            }
        }
    }

    /**
     * Like the other getters below, a RemoteException yields null, or -1 for int values, instead
     * of an exception. A missing id or dead binder still throws code 3 from getService.
     * FrameCallbackWrapper also calls this when a frame buffer is created.
     */
    @Override
    public Size getPreviewSize() throws CameraException {
        LogUtil.i(LOG_TAG, "getPreviewSize()");
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.getPreviewSize(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getPreviewSize:", e);
            }
        }
        return null;
    }

    @Override
    public List<Size> getSupportedPreviewSizeList() throws CameraException {
        LogUtil.i(LOG_TAG, "getSupportedVideoSize()");
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.getSupportedPreviewSizeList(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getSupportedVideoSize:", e);
            }
        }
        return null;
    }

    @Override
    public CameraCapability getCameraCapability() throws CameraException {
        LogUtil.i(LOG_TAG, "getCameraCapability()");
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.getCameraCapability(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getCameraCapability:", e);
            }
        }
        return null;
    }

    @Override
    public CameraAeData getAutoExposure() throws CameraException {
        LogUtil.i(LOG_TAG, "getAutoExposure()");
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.getAutoExposure(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getAutoExposure:", e);
            }
        }
        return null;
    }

    /**
     * This setter and the ones below log a RemoteException and return normally, so the caller gets
     * no sign that the value was not applied.
     */
    @Override
    public void setAutoExposure(CameraAeData aeData) throws CameraException {
        LogUtil.i(LOG_TAG, "setAutoExposure()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setAutoExposure(mDeviceId, mServiceId, aeData);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setAutoExposure:", e);
            }
        }
    }

    @Override
    public void setConfigCaf(CameraAfData afData) throws CameraException {
        LogUtil.i(LOG_TAG, "setConfigCaf()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setConfigCaf(mDeviceId, mServiceId, afData);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setConfigCaf:", e);
            }
        }
    }

    @Override
    public void startSaf(CameraAfData afData) throws CameraException {
        LogUtil.i(LOG_TAG, "handleStartSaf()");

        IUVCService service = getService();
        if (service != null) {
            try {
                service.startSaf(mDeviceId, mServiceId, afData);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "handleStartSaf:", e);
            }
        }
    }

    @Override
    public void startCaf() throws CameraException {
        LogUtil.i(LOG_TAG, "handleStartCaf()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.startCaf(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "handleStartCaf:", e);
            }
        }
    }

    @Override
    public void stopAf() throws CameraException {
        LogUtil.i(LOG_TAG, "handleStopAf()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.stopAf(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "handleStopAf:", e);
            }
        }
    }


    @Override
    public void stopCaf() throws CameraException {
        LogUtil.i(LOG_TAG, "stopCaf()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.stopCaf(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "stopCaf:", e);
            }
        }
    }

    @Override
    public int getAntibanding() throws CameraException {
        LogUtil.i(LOG_TAG, "getAntibanding()");
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.getAntibanding(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getAntibanding:", e);
            }
        }
        return -1;
    }

    @Override
    public void setAntibanding(int antibandingValue) throws CameraException {
        LogUtil.i(LOG_TAG, "setAntibanding()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setAntibanding(mDeviceId, mServiceId, antibandingValue);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setAntibanding:", e);
            }
        }
    }

    @Override
    public CameraRoi getRoi() throws CameraException {
        LogUtil.i(LOG_TAG, "getRoi()");
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.getRoi(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getRoi:", e);
            }
        }
        return null;
    }

    @Override
    public void setRoi(CameraRoi cameraRoi) throws CameraException {
        LogUtil.i(LOG_TAG, "setRoi()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setRoi(mDeviceId, mServiceId, cameraRoi);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setRoi:", e);
            }
        }
    }

    @Override
    public int getAe() throws CameraException {
        LogUtil.i(LOG_TAG, "getAe()");
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.getAe(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getAe:", e);
            }
        }
        return -1;
    }

    @Override
    public void setAe(int aeValue) throws CameraException {
        LogUtil.i(LOG_TAG, "setAe()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setAe(mDeviceId, mServiceId, aeValue);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setAe:", e);
            }
        }
    }


    /**
     * The service encodes the lock as an int. Exactly 1 maps to true; any other value, or a failed
     * call, maps to false. setAeLock sends 1 or 0 in the other direction.
     */
    @Override
    public boolean getAeLock() throws CameraException {
        LogUtil.i(LOG_TAG, "getAeLock()");
        IUVCService service = getService();
        if (service != null) {
            try {
                int value = service.getAeLock(mDeviceId, mServiceId);
                return value == 1 ? true : false;
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getAeLock:", e);
            }
        }
        return false;
    }


    @Override
    public void setAeLock(boolean bLock) throws CameraException {
        LogUtil.i(LOG_TAG, "setAeLock()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setAeLock(mDeviceId, mServiceId, bLock ? 1 : 0);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setAeLock:", e);
            }
        }
    }


    /**
     * Uses the same mapping as getAeLock: only 1 reads as locked.
     */
    @Override
    public boolean getAfLock() throws CameraException {
        LogUtil.i(LOG_TAG, "getAfLock()");
        IUVCService service = getService();
        if (service != null) {
            try {
                int value = service.getAfLock(mDeviceId, mServiceId);
                return value == 1 ? true : false;
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getAfLock:", e);
            }
        }
        return false;
    }


    @Override
    public void setAfLock(boolean bLock) throws CameraException {
        LogUtil.i(LOG_TAG, "setAfLock()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setAfLock(mDeviceId, mServiceId, bLock ? 1 : 0);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setAfLock:", e);
            }
        }
    }


    @Override
    public int getEvBias() throws CameraException {
        LogUtil.i(LOG_TAG, "getEvBias()");
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.getEvBias(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getEvBias:", e);
            }
        }
        return -1;
    }

    @Override
    public void setEvBias(int evBiasValue) throws CameraException {
        LogUtil.i(LOG_TAG, "setEvBias()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setEvBias(mDeviceId, mServiceId, evBiasValue);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setEvBias:", e);
            }
        }
    }


    /**
     * expTime is forwarded unchanged, with no unit conversion done here.
     */
    @Override
    public void setEc(int expTime) throws CameraException {
        LogUtil.i(LOG_TAG, "setEc()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setEc(mDeviceId, mServiceId, expTime);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setEc:", e);
            }
        }
    }


    @Override
    public int getEc() throws CameraException {
        LogUtil.i(LOG_TAG, "syncEc()");
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.getEc(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "syncEc:", e);
            }
        }
        return -1;
    }


    @Override
    public void setFov(int fovValue) throws CameraException {
        LogUtil.i(LOG_TAG, "setFov()");
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setFov(mDeviceId, mServiceId, fovValue);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "setFov:", e);
            }
        }
    }


    @Override
    public CameraExif getExif() throws CameraException {
        LogUtil.i(LOG_TAG, "getExif()");
        IUVCService service = getService();
        if (service != null) {
            try {
                return service.getExif(mDeviceId, mServiceId);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "getExif:", e);
            }
        }
        return null;
    }

    /**
     * The old wrapper is cleared before the new one is made, so a late event on the old binder
     * finds a null callback and is dropped. A null callback still registers a wrapper, which then
     * ignores every event. The wrapper is stored even if getService then throws.
     */
    @Override
    public void setAutoFocusCallback(IAutoFocusMoveCallback callback) throws CameraException {
        LogUtil.i(LOG_TAG, "setAutoFocusCallback()");
        if (getCallbackInfo().autoFocusCallback != null) {
            getCallbackInfo().autoFocusCallback.clear();
            getCallbackInfo().autoFocusCallback = null;
        }

        getCallbackInfo().autoFocusCallback = new AutoFocusCallbackWrapper(callback);
        IUVCService service = getService();
        if (service != null) {
            try {
                service.setAutoFocusCallback(mDeviceId, mServiceId, getCallbackInfo().autoFocusCallback);
            } catch (RemoteException e) {
                LogUtil.e(LOG_TAG, "handleSetAutoFocus:", e);
            }
        }
    }

    /**
     * The single gate for remote calls. It throws code 3 when the service is null, its binder is
     * dead, or no service id is set, and it never returns null.
     */
    private IUVCService getService() throws CameraException {
        if (mService == null || !mService.asBinder().isBinderAlive() || mServiceId == 0) {
            throw new CameraException(3, "service is disconnect");
        }
        return mService;
    }

    /**
     * Service callbacks arrive on a Binder thread. This one and the other status callbacks post to
     * the main looper, so listeners run on the UI thread.
     */
    @Override
    public void onOpened() throws RemoteException {
        LogUtil.i(LOG_TAG, "onOpened:");
        mUIHandle.post(new Runnable() {
            @Override
            public void run() {
                if (getCallbackInfo().statusListener != null) {
                    getCallbackInfo().statusListener.onCameraOpened();
                }
            }
        });
    }

    /**
     * cameraDeviceReleased runs at once on the Binder thread, so the id is zeroed and the lock
     * freed before the UI sees onCameraClosed. The posted task then clears all wrappers and drops
     * the holder.
     */
    @Override
    public void onClosed() throws RemoteException {
        LogUtil.i(LOG_TAG, "onClosed:2222222");
        cameraDeviceReleased();
        mUIHandle.post(new Runnable() {
            @Override
            public void run() {
                if (getCallbackInfo().statusListener != null) {
                    getCallbackInfo().statusListener.onCameraClosed();
                }

                // getCallbackInfo never returns null, so clear always runs here.
                if (getCallbackInfo() != null) {
                    getCallbackInfo().clear();
                }
                mCallbackInfo = null;
            }
        });
    }

    @Override
    public void onConnected() throws RemoteException {
        LogUtil.i(LOG_TAG, "onConnected:");
        mUIHandle.post(new Runnable() {
            @Override
            public void run() {
                if (getCallbackInfo().statusListener != null) {
                    getCallbackInfo().statusListener.onCameraConnected();
                }
            }
        });
    }

    /**
     * The shared memory is closed immediately on the Binder thread, before the listener is told on
     * the main thread.
     */
    @Override
    public void onDisconnected() throws RemoteException {
        LogUtil.i(LOG_TAG, "onDisConnected:");

        if (mMemoryAudioFile != null) {
            mMemoryAudioFile.close();
            mMemoryAudioFile = null;
        }

        if (mMemoryFile != null) {
            mMemoryFile.close();
            mMemoryFile = null;
        }

        mUIHandle.post(new Runnable() {
            @Override
            public void run() {
                if (getCallbackInfo().statusListener != null) {
                    getCallbackInfo().statusListener.onCameraDisconnected();
                }
            }
        });
    }

    /**
     * After the listener is told, every wrapper is cleared and the holder is dropped. Frame,
     * record and auto-focus events from the service then stop reaching their targets until they
     * are set again.
     */
    @Override
    public void onError(final int errCode) throws RemoteException {
        LogUtil.i(LOG_TAG, "onError code = " + errCode);
        mUIHandle.post(new Runnable() {
            @Override
            public void run() {
                if (getCallbackInfo().statusListener != null) {
                    getCallbackInfo().statusListener.onError(errCode);
                }
                getCallbackInfo().clear();
                mCallbackInfo = null;
            }
        });
    }

    //======================record status callback listener wrapper=================
    private class RecordStatusDispatcher extends IUVCServiceRecordCallback.Stub {
        /**
         * Posts each record event to the given handler, which is the main looper in this class,
         * and guards the listener with a lock so clearListener and delivery do not interleave.
         * Stopped and error events null the listener after telling it, so each dispatcher delivers
         * at most one of them and nothing afterwards.
         */
        private RecordStatusListener listener;
        private Handler handler;

        private ReentrantLock lock = new ReentrantLock();

        public RecordStatusDispatcher(Handler handler, RecordStatusListener listener) {
            this.handler = handler;
            try {
                lock.lock();
                this.listener = listener;
            } finally {
                lock.unlock();
            }

        }

        @Override
        public void onRecordPrepared() throws RemoteException {
            LogUtil.i(LOG_TAG, "onRecordPrepared:");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        lock.lock();
                        if (listener != null) {
                            listener.onCameraRecordPrepared();
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            });
        }

        @Override
        public void onRecordStopped() throws RemoteException {
            LogUtil.i(LOG_TAG, "onRecordStopped:");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lock.lock();
                    try {
                        if (listener != null) {
                            listener.onCameraRecordStoped();
                            listener = null;
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            });
        }

        @Override
        public void onRecordError(final int errCode) throws RemoteException {
            LogUtil.i(LOG_TAG, "onRecordError:");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lock.lock();
                    if (listener != null) {
                        listener.onCameraRecordError(errCode);
                        listener = null;
                    }
                    lock.unlock();
                }
            });
        }

        @Override
        public void onRecordPaused() throws RemoteException {
            LogUtil.i(LOG_TAG, "onRecordStopped:");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lock.lock();
                    if (listener != null) {
                        listener.onCameraRecordPaused();
                    }
                    lock.unlock();
                }
            });
        }

        @Override
        public void onRecordResume() throws RemoteException {
            LogUtil.i(LOG_TAG, "onRecordStopped:");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lock.lock();
                    if (listener != null) {
                        listener.onCameraRecordResume();
                    }
                    lock.unlock();
                }
            });
        }

        /**
         * The detach runs 10 ms later on the handler. Events already queued, and any posted within
         * that window, still reach the old listener first.
         */
        public void clearListener() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lock.lock();
                    listener = null;
                    lock.unlock();
                }
            }, 10);
        }
    }

    //=========================FrameAvailable===========
    private class FrameCallbackWrapper extends IUVCServiceOnFrameAvailable.Stub {

        /**
         * Copies each preview frame out of the shared memory announced in onFrameCreated and hands
         * it to the IFrameCallback on the Binder thread. frameBuffer is allocated once per
         * onFrameCreated and refilled in place for every frame, so a callback that keeps the array
         * sees it overwritten by the next frame.
         */
        private byte[] frameBuffer;
        private SharedMemoryController memoryFile;
        private IFrameCallback         callback;
        private boolean   closed = false;
        private int       frameSize;

        public FrameCallbackWrapper() {

        }

        public FrameCallbackWrapper(IFrameCallback callback) {

        }

        /**
         * The remote getPreviewSize result is used only to check and log. If it is null or the
         * call throws, the old mapping and buffer stay in use. Otherwise the previous mapping is
         * closed before the new one opens, and frameSize and the buffer both take bufferLength.
         */
        @Override
        public void onFrameCreated(SharedMemoryDescriptor desc, int bufferLength) throws RemoteException {
            try {
                Size size = getPreviewSize();
                if (size == null) {
                    LogUtil.e(LOG_TAG, "getPreviewSize is null");
                    return;
                }

                frameSize = bufferLength;
                LogUtil.i(LOG_TAG, "frameSize = " + frameSize + " width = " + size.width + " height = " + size.height);
                if (memoryFile != null) {
                    memoryFile.close();
                    memoryFile = null;
                }

                frameBuffer = new byte[frameSize];
                memoryFile = SharedMemoryController.openShareMemory(mContext, desc);
            } catch (CameraException e) {
                LogUtil.e(LOG_TAG, "", e);
            }
        }

        /**
         * Returns early until a buffer and mapping exist. closed is checked again after the read
         * because clear can run on another thread during it. A read that returns zero or less is
         * logged and skipped.
         */
        @Override
        public void onFrameAvailable() throws RemoteException {
            if (frameSize <= 0) {
                LogUtil.w(LOG_TAG, "frameSize zero");
                return;
            }

            if (memoryFile == null) {
                LogUtil.w(LOG_TAG, "Memory File is null");
                return;
            }

            try {
                if (closed == true) {
                    return;
                }
                int ret = memoryFile.read(frameBuffer, 0, 0, frameSize);
                if (ret > 0) {
                    if (!closed && callback != null) {
                        callback.onFrameAvailable(frameBuffer);
                    }
                } else {
                    LogUtil.e(LOG_TAG, "handleSetFrameCallback#onFrameAvailable read buffer is null");
                }
            } catch (IOException e) {
                LogUtil.e(LOG_TAG, "", e);
            }
        }

        /**
         * Swapping the target lets setFrameCallback reuse the registered binder and its mapping.
         */
        public void setCallback(IFrameCallback frameAvailable) {
            callback = frameAvailable;
        }

        /**
         * Permanent, since nothing resets closed. A cleared wrapper therefore delivers no further
         * frames and is replaced rather than reused.
         */
        public void clear() {
            closed = true;
            callback = null;
            if (memoryFile != null) {
                memoryFile.close();
                memoryFile = null;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            callback = null;
            super.finalize();
        }
    }

    //============AutoFocusListenerWrapper===========
    private class AutoFocusCallbackWrapper extends IUVCServicesAutoFocusCallback.Stub {

        /**
         * Forwards auto-focus events directly on the Binder thread without posting to the main
         * looper. After clear, events are ignored.
         */
        private IAutoFocusMoveCallback callback;

        public AutoFocusCallbackWrapper(IAutoFocusMoveCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAutoFocus(boolean success) throws RemoteException {
            if (callback != null) {
                callback.onAutoFocusMoving(success);
            }
        }

        public void clear() {
            callback = null;
        }
    }

    /**
     * Submitted to the capture executor. The raw callback gets the frame bytes unchanged. For
     * JPEG, the bytes are read as NV21 of width by height and compressed at quality 90 over the
     * whole frame. NV21 takes width*height*3/2 bytes, so a 640x480 frame is 460800 bytes. Any
     * exception, including one thrown by a callback, is logged and skips the remaining steps.
     */
    private static class PictureSaver implements Runnable {
        private byte[]               data;
        private PictureCallback      rawCallback;
        private PictureCallback      jpegCallback;
        private SharedMemoryController memoryFile;
        private int                    width, height;

        public PictureSaver(PictureCallback rawCallback, PictureCallback jpegCallback, byte[] data, int width, int height) {
            this.rawCallback = rawCallback;
            this.jpegCallback = jpegCallback;
            this.data = data;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            ByteArrayOutputStream bos = null;
            try {
                if (rawCallback != null) {
                    rawCallback.onPictureTaken(data);
                }

                if (jpegCallback != null) {
                    YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
                    bos = new ByteArrayOutputStream();
                    yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, bos);
                    jpegCallback.onPictureTaken(bos.toByteArray());
                }

            } catch (Exception e) {
                LogUtil.e(LOG_TAG, "", e);
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (memoryFile != null) {
                    memoryFile.close();
                    memoryFile = null;
                }
            }
        }
    }


    /**
     * One instance is made per takePicture call. onFrameCreated maps the shared memory and sizes
     * the buffer. onFrameAvailable fires the shutter, reads once, passes the bytes to PictureSaver
     * and closes the memory, so each instance delivers at most one picture.
     */
    private static class PictureCaptureCallback extends IUVCServicePictureCallback.Stub {
        private final Context context;
        private       byte[]                   frameBuffer;
        private       SharedMemoryController   memoryFile;
        private final ShutterCallback          shutterCallback;
        private final PictureCallback rawCallback;
        private final PictureCallback jpegCallback;
        private int width = 0, height = 0, frameSize = 0;

        /**
         * Static, so captures from every CameraDevice instance queue on the same pool, each tagged
         * with the saver's simple class name.
         */
        private static final IExecutor executor = ThreadPools.newExceedWaitPool(
                3, 5, 10L, TimeUnit.SECONDS, "CameraDevice"
        );

        public PictureCaptureCallback(Context context, ShutterCallback shutterCallback, PictureCallback rawCallback, PictureCallback
                jpegCallback) {
            this.context = context;
            this.shutterCallback = shutterCallback;
            this.rawCallback = rawCallback;
            this.jpegCallback = jpegCallback;
        }

        /**
         * The width and height stored here are the ones PictureSaver uses for JPEG encoding, so
         * they must describe the layout of the bytes in the shared memory.
         */
        @Override
        public void onFrameCreated(SharedMemoryDescriptor desc, int bufferLength, int width, int height) throws RemoteException {
            this.frameSize = bufferLength;
            this.width = width;
            this.height = height;
            LogUtil.i(LOG_TAG, "take picture frameSize = " + frameSize + " width = " + width + " height = " + height);
            memoryFile = SharedMemoryController.openShareMemory(context, desc);
            frameBuffer = new byte[frameSize];
        }

        /**
         * The shutter callback fires before the read, on the Binder thread, even when the read
         * then yields nothing.
         */
        @Override
        public void onFrameAvailable() throws RemoteException {
            if (memoryFile == null) {
                LogUtil.e(LOG_TAG, "Memory File is null");
                return;
            }

            if (shutterCallback != null) {
                shutterCallback.onShutter();
            }

            try {
                LogUtil.i(LOG_TAG, "TakePictureCallback->onFrameAvailable");
                int size = memoryFile.read(frameBuffer, 0, 0, frameSize);
                LogUtil.i(LOG_TAG, "handleTakePicture#onFrameAvailable read after ret=" + size);
                if (size > 0) {
                    // The frameBuffer array itself is handed to the saver without a copy; the
                    // shared memory is closed once read, so later onFrameAvailable calls on this
                    // callback return early and do not overwrite it.
                    executor.execute(PictureSaver.class.getSimpleName(), new PictureSaver(rawCallback, jpegCallback, frameBuffer, width, height));
                    memoryFile.close();
                    memoryFile = null;
                } else {
                    // An empty read also closes the memory, so later events on this callback
                    // return early and deliver nothing.
                    if (memoryFile != null) {
                        memoryFile.close();
                        memoryFile = null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Groups the wrappers currently registered with the service together with the status listener.
     * clear detaches each wrapper but leaves statusListener set.
     */
    static class CallbackHolder {
        RecordStatusDispatcher recordCallback;
        FrameCallbackWrapper frameCallback;
        AutoFocusCallbackWrapper autoFocusCallback;
        CameraStatusListener statusListener;

        /**
         * Clearing the frame wrapper also closes its shared memory, while the record listener is
         * detached only after clearListener's delay.
         */
        void clear() {
            if (frameCallback != null) {
                frameCallback.clear();
                frameCallback = null;
            }

            if (recordCallback != null) {
                recordCallback.clearListener();
                recordCallback = null;
            }

            if (autoFocusCallback != null) {
                autoFocusCallback.clear();
                autoFocusCallback = null;
            }
        }
    }


    /**
     * Registered only by the three-argument startRecording with a non-null audio listener.
     * onAudioDataCreate stores the mapping in the outer mMemoryAudioFile, which stopRecording,
     * onDisconnected and release close.
     */
    private IUVCServiceRecordAudioCallback.Stub mUVCRecordAudioCallback = new IUVCServiceRecordAudioCallback.Stub() {
        int frameSize;

        @Override
        public void onAudioDataCreate(SharedMemoryDescriptor desc, int bufferLength) throws RemoteException {
            this.frameSize = bufferLength;
            mMemoryAudioFile = SharedMemoryController.openShareMemory(mContext, desc);
        }

        // Allocates a new array of exactly length bytes for each event, so the listener may keep
        // it. Data that arrives after stopRecording finds no memory and is ignored. The listener
        // runs on the Binder thread.
        @Override
        public void onAudioDataAvailable(int length) throws RemoteException {
            if (mMemoryAudioFile != null && mRecordAudioListener != null) {
                try {
                    byte[] buffer = new byte[length];
                    int ret = mMemoryAudioFile.read(buffer, 0, 0, length);
                    if (ret > 0) {
                        mRecordAudioListener.onAudioDataAvailable(buffer);
                    } else {
                        LogUtil.w(LOG_TAG, "audio data length <=0. ret = " + ret);
                    }
                } catch (IOException e) {
                    LogUtil.e(LOG_TAG, "", e);
                }
            }
        }


    };

}
