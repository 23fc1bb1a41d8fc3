/*
 * Declares the camera calls a client makes across a binder: lifecycle, preview size and surfaces,
 * recording, still and frame capture, and exposure and focus tuning. Each call can throw
 * RemoteException. Stub joins the interface to a Binder so one service object serves as both.
 * Lookup through asInterface succeeds only for an object registered in the calling process under
 * the same descriptor.
 */
package com.selvovel.glass3.core.camera;

import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;
import com.selvovel.glass3.library.camera.entity.CameraAeData;
import com.selvovel.glass3.library.camera.entity.CameraAfData;
import com.selvovel.glass3.library.camera.entity.CameraCapability;
import com.selvovel.glass3.library.camera.entity.CameraExif;
import com.selvovel.glass3.library.camera.entity.CameraRoi;
import com.selvovel.glass3.library.camera.entity.RecordParameter;
import com.selvovel.glass3.library.camera.entity.Size;
import java.util.List;

/**
 * Binder interface of the glasses SDK (written from its callers as a Java interface). Stub is the
 * service-side base; asInterface hands back the local object, as all parts run in one process.
 */
public interface IUVCService extends IInterface {
    /**
     * The only call that takes the USB device and the lifecycle callback; every other call names
     * its camera by a deviceKey and serviceId pair.
     */
    int open(int videoSource, UsbDevice device, IUVCServiceCallback callback) throws RemoteException;

    void close(int deviceKey, int serviceId) throws RemoteException;

    void release(int deviceKey, int serviceId) throws RemoteException;

    /**
     * Takes no key or id, so it cannot pick out a single camera.
     */
    void releaseAll() throws RemoteException;

    void setPreviewSize(int deviceKey, int serviceId, int width, int height, int mode) throws RemoteException;

    void resize(int deviceKey, int serviceId, int width, int height, int pippingType) throws RemoteException;

    void connect(int deviceKey, int serviceId) throws RemoteException;

    void disconnect(int deviceKey, int serviceId) throws RemoteException;

    boolean isOpened(int deviceKey, int serviceId) throws RemoteException;

    boolean isConnected(int deviceKey, int serviceId) throws RemoteException;

    void addSurface(int deviceKey, int serviceId, int id, Surface surface, boolean isRecordable) throws RemoteException;

    void removeSurface(int deviceKey, int serviceId, int id) throws RemoteException;

    boolean isRecording(int deviceKey, int serviceId) throws RemoteException;

    void startRecording(int deviceKey, int serviceId) throws RemoteException;

    void stopRecording(int deviceKey, int serviceId) throws RemoteException;

    void pauseRecording(int deviceKey, int serviceId) throws RemoteException;

    void reStartRecording(int deviceKey, int serviceId) throws RemoteException;

    void captureStillImage(int deviceKey, int serviceId, String path) throws RemoteException;

    /**
     * The picture arrives through the given callback rather than as a return value.
     */
    void takePicture(int deviceKey, int serviceId, IUVCServicePictureCallback callback) throws RemoteException;

    /**
     * The pixel format is passed together with the callback that will receive frames.
     */
    void setFrameCallback(int deviceKey, int serviceId, IUVCServiceOnFrameAvailable onFrameAvailableCallback , int pixelFormatOfCallback) throws RemoteException;

    void setRecordStatusCallback(int deviceKey, int serviceId, IUVCServiceRecordCallback recordCallback) throws RemoteException;

    Size getPreviewSize(int deviceKey, int serviceId) throws RemoteException;

    List<Size> getSupportedPreviewSizeList(int deviceKey, int serviceId) throws RemoteException;

    CameraCapability getCameraCapability(int deviceKey, int serviceId) throws RemoteException;

    /**
     * Tuning calls exchange the library's entity types or plain ints, and the setters answer with
     * an int.
     */
    int setAutoExposure(int deviceKey, int serviceId, CameraAeData aeData) throws RemoteException;

    CameraAeData getAutoExposure(int deviceKey, int serviceId) throws RemoteException;

    int setConfigCaf(int deviceKey, int serviceId, CameraAfData afData) throws RemoteException;

    int startSaf(int deviceKey, int serviceId, CameraAfData afData) throws RemoteException;

    int startCaf(int deviceKey, int serviceId) throws RemoteException;

    int stopCaf(int deviceKey, int serviceId) throws RemoteException;

    int stopAf(int deviceKey, int serviceId) throws RemoteException;

    int getAntibanding(int deviceKey, int serviceId) throws RemoteException;

    int setAntibanding(int deviceKey, int serviceId, int antibanding) throws RemoteException;

    CameraRoi getRoi(int deviceKey, int serviceId) throws RemoteException;

    int setRoi(int deviceKey, int serviceId, CameraRoi cameraRoi) throws RemoteException;

    int getAe(int deviceKey, int serviceId) throws RemoteException;

    int setAe(int deviceKey, int serviceId, int ae) throws RemoteException;

    int getAeLock(int deviceKey, int serviceId) throws RemoteException;

    int setAeLock(int deviceKey, int serviceId, int aeLock) throws RemoteException;

    int getAfLock(int deviceKey, int serviceId) throws RemoteException;

    int setAfLock(int deviceKey, int serviceId, int afLock) throws RemoteException;

    int getEvBias(int deviceKey, int serviceId) throws RemoteException;

    int setEvBias(int deviceKey, int serviceId, int evBias) throws RemoteException;

    int setEc(int deviceKey, int serviceId, int ec) throws RemoteException;

    int getEc(int deviceKey, int serviceId) throws RemoteException;

    int setFov(int deviceKey, int serviceId, int fov) throws RemoteException;

    int setVideoPath(int deviceKey, int serviceId, String videoPathExceptName) throws RemoteException;

    int setRecordParameter(int deviceKey, int serviceId, RecordParameter recordParameter) throws RemoteException;

    RecordParameter getRecordParameter(int deviceKey, int serviceId) throws RemoteException;

    CameraExif getExif(int deviceKey, int serviceId) throws RemoteException;

    void captureScreen(int deviceKey, int serviceId, String path) throws RemoteException;

    void setPreviewDisplay(int deviceKey, int serviceId, Surface surface) throws RemoteException;

    boolean setAutoFocusCallback(int deviceKey, int serviceId, IUVCServicesAutoFocusCallback callback) throws RemoteException;

    void setRecordAudioCallback(int deviceKey, int serviceId , IUVCServiceRecordAudioCallback recordAudioCallback) throws RemoteException;

    /**
     * A Binder that is also its own IUVCService; a service extends it and supplies every call.
     */
    abstract class Stub extends Binder implements IUVCService {
        /**
         * The same string is used to attach and to look up the interface, so both sides must agree
         * on it.
         */
        private static final String DESCRIPTOR = "com.selvovel.glass3.core.camera.IUVCService";

        public Stub() {
            // Registers this object under the descriptor, which is what lets queryLocalInterface
            // find it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IUVCService asInterface(IBinder binder) {
            // A null binder yields null.
            if (binder == null) {
                return null;
            }
            // Anything not found locally under the descriptor, or found but not an IUVCService,
            // yields null; there is no proxy fallback for a binder from another process.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IUVCService ? (IUVCService) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }
    }
}
