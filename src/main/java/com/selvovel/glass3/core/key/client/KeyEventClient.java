/*
 * Opens and caches one GlassKeyEvent session per device id over a single key-service binder.
 * getGlassKeyEvent checks its argument and the connection, then returns the cached session or asks
 * the service to open one for the USB device. Each failure becomes a BaseException carrying a
 * ResultCode. The release methods drop cache entries and close sessions, and releaseAll also drops
 * the service proxy.
 */
package com.selvovel.glass3.core.key.client;

import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.selvovel.glass3.core.key.IKeyServiceAIDL;
import com.selvovel.glass3.library.GodApplicationHolder;
import com.selvovel.glass3.library.IDeviceAbility;
import com.selvovel.glass3.library.IGlassDevice;
import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glxss.common.exception.BaseException;
import com.selvovel.glxss.common.utils.LogUtil;

public class KeyEventClient implements IKeyEventClient {

    private static final String TAG = KeyEventClient.class.getSimpleName();
    private IKeyServiceAIDL keyService;
    /**
     * Keyed by the device id, as used by lookups and releases.
     */
    private SparseArray<IDeviceAbility> devices = new SparseArray<>();

    public KeyEventClient(IBinder binder) {
        // A null or dead binder fails construction at once, so every instance starts with a
        // service proxy.
        if (binder == null || !binder.isBinderAlive()) {
            throw new RuntimeException(TAG + " can't find AIDL");
        }
        keyService = IKeyServiceAIDL.Stub.asInterface(binder);
        devices.clear();
    }

    @Override
    public IGlassKeyEvent getGlassKeyEvent(IGlassDevice glDevice) throws BaseException {
        if (glDevice == null) {
            throw new BaseException(ResultCode.ERROR_INVALID_PARAM
                    , ResultCode.getErrorMessage(GodApplicationHolder.sContext,ResultCode.ERROR_INVALID_PARAM));
        }
        if (keyService == null || !keyService.asBinder().isBinderAlive()) {
            throw new BaseException(ResultCode.KEY_ERROR_NOT_CONNECT
                    , ResultCode.getErrorMessage(GodApplicationHolder.sContext,ResultCode.KEY_ERROR_NOT_CONNECT));
        }
        GlassKeyEvent keyEvent = openEvent(glDevice.getDeviceId(),glDevice.getUsbDevice());
        if (keyEvent == null) {
            throw new BaseException(ResultCode.KEY_ERROR_NOT_CREATED
                    , ResultCode.getErrorMessage(GodApplicationHolder.sContext,ResultCode.KEY_ERROR_NOT_CREATED));
        }
        return keyEvent;
    }

    private GlassKeyEvent openEvent(int deviceId, UsbDevice usbDevice) {
        GlassKeyEvent keyEvent = null;
        if (keyService == null || !keyService.asBinder().isBinderAlive()) {
            return null;
        }
        IDeviceAbility keyEventStub = devices.get(deviceId);
        // A cached session whose serviceId is 0 has already been released, so it is passed over
        // and a new one opened in its place.
        if(keyEventStub!=null && keyEventStub.getServiceId()!=0){
            return (GlassKeyEvent) keyEventStub;
        }
        try {
            int serviceID = keyService.open(usbDevice);
            // The service reports failure with 0; then nothing is cached, and the null result
            // makes getGlassKeyEvent throw KEY_ERROR_NOT_CREATED.
            if (serviceID != 0) {
                keyEvent = new GlassKeyEvent(serviceID, keyService);
                devices.put(deviceId, keyEvent);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "open:", e);
        }
        return keyEvent;
    }

    @Override
    public void release(int deviceId, IDeviceAbility iDeviceAbility) {
        if (iDeviceAbility == null) {
            LogUtil.w(TAG, "keyEvent is null");
            return;
        }
        // The entry is removed even when the given ability is not the one cached under this id.
        devices.remove(deviceId);
        iDeviceAbility.release();
    }

    @Override
    public void releaseDevice(int deviceId) {
        // An unknown id passes null, which only logs a warning.
        release(deviceId, devices.get(deviceId));
    }

    @Override
    public void releaseAll() {
        if (keyService != null && keyService.asBinder().isBinderAlive()) {
            try {
                keyService.releaseAll();
                // With the proxy gone, later getGlassKeyEvent calls throw KEY_ERROR_NOT_CONNECT;
                // if releaseAll throws, the proxy is kept, yet the cache is still cleared without
                // calling each session's release.
                keyService = null;
            } catch (RemoteException e) {
                LogUtil.e(TAG, "release:", e);
            }
        }
        devices.clear();
    }
}
