/*
 * Binds the UVC camera service through an AIDL binder and hands out camera abilities for a glass
 * device. Each openCamera or openCamera2 call first finds a camera id, either given or the first
 * USB interface named as video input. It then runs openCameraById's checks and calls
 * openCachedCamera, which reuses a live cached CameraDevice or asks the service to open a new one.
 * abilityCache, keyed by device id, is the shared state that opening fills and release,
 * releaseDevice and releaseAll empty. Failures surface as BaseException or CameraException with
 * localized messages.
 */
package com.selvovel.glass3.core.camera.client;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.selvovel.glass3.core.R;
import com.selvovel.glass3.core.camera.IUVCService;
import com.selvovel.glass3.library.GodApplicationHolder;
import com.selvovel.glass3.library.IDeviceAbility;
import com.selvovel.glass3.library.IGlassDevice;
import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glxss.common.exception.BaseException;
import com.selvovel.glxss.common.utils.IdentifyUtil;
import com.selvovel.glxss.common.utils.LogUtil;
import com.selvovel.support.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera client which is it's main purpose is binding IUVCService and creating api ICameraClient
 * all public interface are packet to ICameraClient,
 * and sub-ability (such as ICameraDevice,etc) clients should be interface and be created via
 * ICameraDevice methods [openCamera] in ICameraClient
 * Notice: developer can't create sub-ability client instance, because these instance are cached for
 * each other communication
 */

public class CameraClient implements ICameraClient {
    /**
     * Binder proxy made once in the constructor; each place that uses it first checks that its
     * binder is still alive.
     */
    private final IUVCService service;
    /**
     * Outer key is the device id. Inner maps are created on a device's first open and hold
     * CameraDevice instances keyed by IdentifyUtil's hash of device id and camera id.
     */
    private SparseArray<SparseArray<IDeviceAbility>> abilityCache = new SparseArray<>();

    /**
     * Throws RuntimeException when the binder is null or already dead, so a newly constructed
     * client starts with a live service proxy.
     */
    public CameraClient(IBinder binder) {
        if (binder == null || !binder.isBinderAlive()) {
            throw new RuntimeException("CameraClient can't find AIDL");
        } else {
            service = IUVCService.Stub.asInterface(binder);
            abilityCache.clear();
        }
    }

    private IUVCService getService() {
        return service;
    }

    @Override
    public List<Integer> getCameraIdList(IGlassDevice device) throws BaseException {
        if (device == null) {
            throw new BaseException(ResultCode.ERROR_INVALID_PARAM, ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.ERROR_INVALID_PARAM));
        }
        List<Integer> cameraList = new ArrayList<>();
        if (device == null) {
            return cameraList;
        }
        UsbDevice usbDevice = device.getUsbDevice();
        if (usbDevice != null) {
            for (int i = 0; i < usbDevice.getConfigurationCount(); i++) {
                UsbConfiguration configuration = usbDevice.getConfiguration(i);
                for (int j = 0; j < configuration.getInterfaceCount(); j++) {
                    UsbInterface usbInterface = configuration.getInterface(j);
                    String interfaceName = usbInterface.getName();
                    String checkInterfaceName;
                    if (interfaceName != null) {
                        checkInterfaceName = interfaceName.toUpperCase();
                    } else {
                        checkInterfaceName = "";
                    }
                    if (checkInterfaceName.contains("VIDEO IN")) {
                        cameraList.add(usbInterface.getId());
                    }
                }
            }
        }
        return cameraList;
    }

    @Override
    public ICameraDevice openCamera(IGlassDevice device, CameraStatusListener listener) throws BaseException {
        if (device == null) {
            throw new BaseException(ResultCode.ERROR_INVALID_PARAM, ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.ERROR_INVALID_PARAM));
        }
        int cameraId = resolveCameraId(device);
        return openCamera(device, cameraId, listener);
    }

    @Override
    public ICameraDevice openCamera(IGlassDevice device, int cameraId, CameraStatusListener listener) throws BaseException {
        if (device == null) {
            throw new BaseException(ResultCode.ERROR_INVALID_PARAM, ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.ERROR_INVALID_PARAM));
        }
        return openCameraById(device, cameraId, listener);
    }

    @Override
    public ICameraDevice2 openCamera2(IGlassDevice device, CameraStatusListener listener) throws BaseException {
        if (device == null) {
            throw new BaseException(ResultCode.ERROR_INVALID_PARAM, ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.ERROR_INVALID_PARAM));
        }
        int cameraId = resolveCameraId(device);
        return openCamera2(device, cameraId, listener);
    }

    @Override
    public ICameraDevice2 openCamera2(IGlassDevice device, int cameraId, CameraStatusListener listener) throws BaseException {
        if (device == null) {
            throw new BaseException(ResultCode.ERROR_INVALID_PARAM, ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.ERROR_INVALID_PARAM));
        }
        return openCameraById(device, cameraId, listener);
    }

    /**
     * Picks the first listed id, or 1 when the list is empty; interfaces with ids [2, 3] give 2.
     */
    private int resolveCameraId(IGlassDevice device) throws BaseException {
        if (device == null) {
            throw new BaseException(ResultCode.ERROR_INVALID_PARAM, ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.ERROR_INVALID_PARAM));
        }
        List<Integer> cameraList = getCameraIdList(device);
        return cameraList.size() > 0 ? cameraList.get(0) : 1;
    }

    /**
     * Checks run in a fixed order. The id must appear in getCameraIdList, storage and audio
     * permissions must be granted, and the service binder must be alive; only then is the camera
     * opened. A null from openCachedCamera becomes CAMERA_ERROR_NOT_CREATED.
     */
    private CameraDevice openCameraById(IGlassDevice device, int cameraId, CameraStatusListener listener) throws BaseException {
        if (device == null) {
            throw new BaseException(ResultCode.ERROR_INVALID_PARAM, ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.ERROR_INVALID_PARAM));
        }
        boolean isIdExist = false;
        List<Integer> cameraList = getCameraIdList(device);
        // A negative id skips the search, so it is always reported as a camera that does not
        // exist.
        if (cameraId >= 0) {
            for (int i = 0; i < cameraList.size(); i++) {
                if (cameraList.get(i) == cameraId) {
                    isIdExist = true;
                    break;
                }
            }
        }
        if (!isIdExist) {
            throw new CameraException(1,
                    GodApplicationHolder.sContext.getString(R.string.selvovel_lib_code_error_camera_not_exist));
        }
        if (!EasyPermissions.hasPermissions(GodApplicationHolder.sContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            throw new BaseException(ResultCode.NOT_PERMISSION_STORAGE, ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.NOT_PERMISSION_STORAGE));
        }

        if (!EasyPermissions.hasPermissions(GodApplicationHolder.sContext, "android.permission.RECORD_AUDIO")) {
            throw new BaseException(ResultCode.NOT_PERMISSION_AUDIO,
                    ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.NOT_PERMISSION_AUDIO));
        }

        if (service == null || !service.asBinder().isBinderAlive()) {
            throw new BaseException(ResultCode.CAMERA_ERROR_NOT_CONNECTED,
                    ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.CAMERA_ERROR_NOT_CONNECTED));
        }
        CameraDevice cameraDevice = openCachedCamera(device.getDeviceId(), cameraId, device.getUsbDevice(), listener);
        if (cameraDevice == null) {
            throw new BaseException(ResultCode.CAMERA_ERROR_NOT_CREATED,
                    ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.CAMERA_ERROR_NOT_CREATED));
        }
        return cameraDevice;
    }

    /**
     * Returns null instead of throwing when the binder is dead, when service.open returns 0, or
     * when any exception occurs; openCameraById turns that null into an error.
     */
    private CameraDevice openCachedCamera(int deviceId, int cameraId, UsbDevice usbDevice, CameraStatusListener listener) {
        LogUtil.i("CameraClient", "open");
        IUVCService service = getService();
        if (service == null || !service.asBinder().isBinderAlive()) {
            return null;
        }
        CameraDevice cameraDevice = null;
        try {
            // The per-device map is created lazily so later opens and releaseDevice can find it.
            SparseArray<IDeviceAbility> cachedCamera = abilityCache.get(deviceId);
            if (cachedCamera == null) {
                cachedCamera = new SparseArray<>();
                abilityCache.put(deviceId, cachedCamera);
            }
            int hashCode = IdentifyUtil.createIdentifyHashCode(deviceId, cameraId);
            IDeviceAbility deviceAbility = cachedCamera.get(hashCode);
            // A reused instance keeps the listener it was created with; the listener argument is
            // used only when a new CameraDevice is built.
            if (deviceAbility != null && deviceAbility.getServiceId() != 0) {
                //if cache device not been release && connect successful then use the cached device
                cameraDevice = (CameraDevice) deviceAbility;
            } else {
                //recreate a new camera instance while the cached device has been released and call service openCamera
                cameraDevice = new CameraDevice(GodApplicationHolder.sContext, deviceId, cameraId, service, listener);
                // The new CameraDevice is passed to the service with the USB device; a returned id
                // of 0 means the open failed and nothing is cached.
                int serviceId = service.open(cameraId, usbDevice, cameraDevice);
                if (serviceId == 0) {
                    LogUtil.w("CameraClient", "open camera fail");
                    return null;
                }
                // Set before caching so the non-zero serviceId check above accepts this instance
                // on the next open.
                cameraDevice.setServiceId(serviceId);
                cachedCamera.put(IdentifyUtil.createIdentifyHashCode(deviceId, cameraId), cameraDevice);
            }
        } catch (Exception e) {
            LogUtil.e("CameraClient", "open:", e);
            return null;
        }
        return cameraDevice;
    }

    @Override
    public void release(int deviceId, IDeviceAbility client) {
        LogUtil.i("CameraClient", "release: deviceId = " + deviceId + "  client = " + client);
        if (client == null) {
            return;
        }
        SparseArray<IDeviceAbility> cachedDevice = abilityCache.get(deviceId);
        if (cachedDevice != null) {
            cachedDevice.remove(client.getServiceId());
        }
        client.release();
    }

    @Override
    public void releaseDevice(int deviceId) {
        LogUtil.i("CameraClient", "releaseDevice: deviceId = " + deviceId);
        SparseArray<IDeviceAbility> cachedDevice = abilityCache.get(deviceId);
        if (cachedDevice == null) {
            return;
        }
        for (int i = 0; i < cachedDevice.size(); i++) {
            cachedDevice.valueAt(i).release();
        }
        abilityCache.remove(deviceId);
    }

    @Override
    public void releaseAll() {
        LogUtil.i("CameraClient", "releaseAll:" + this);
        IUVCService tmpService = getService();
        if (tmpService != null && tmpService.asBinder().isBinderAlive()) {
            try {
                tmpService.releaseAll();
            } catch (RemoteException e) {
                LogUtil.e("CameraClient", "release:", e);
            }
        }
        // The local cache is cleared in every case without calling release on the cached
        // abilities, so later opens start from an empty cache.
        abilityCache.clear();
    }
}
