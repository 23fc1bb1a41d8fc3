/*
 * Wraps the platform service's AIDL interface for one device key. Each getter forwards to the
 * service with that key and turns a missing service or a RemoteException into a BaseException with
 * code 6. The firmware-update callback is adapted into an IUpdateFirmWareListener stub so the
 * service can call back across processes. release tells the service to drop the key and then nulls
 * the reference, after which every getter throws.
 */
package com.selvovel.glass3.platform;

import android.os.RemoteException;

import com.selvovel.glass3.library.IBaseClient;
import com.selvovel.glass3.library.IDeviceAbility;
import com.selvovel.glass3.library.boot.DeviceInfo;
import com.selvovel.glass3.library.boot.FirmwareInfo;
import com.selvovel.glass3.library.proxy.SNInfo;
import com.selvovel.glxss.common.exception.BaseException;

/**
 * Device info and firmware update of one pair of glasses, through the platform service.
 */
public class DeviceManager implements IBaseClient {
    private final int deviceKey;
    /**
     * Not final: release sets it to null, which is how later calls detect a released manager.
     */
    private IPlatformServiceAIDL service;

    /** Outcome of a firmware update. */
    public interface UpdateFirmWareCallBack {
        void onSuccess();

        void onError(int errorCode);
    }

    /**
     * Package-private, so instances are made by code in the platform package that holds the
     * service reference.
     */
    DeviceManager(int deviceKey, IPlatformServiceAIDL service) {
        this.deviceKey = deviceKey;
        this.service = service;
    }

    private IPlatformServiceAIDL service() throws BaseException {
        if (service == null) {
            // Code 6 is the ErrorCode entry for a service that is not connected.
            throw new BaseException(6, "service is not connected");
        }
        return service;
    }

    public FirmwareInfo getFirmwareInfo() throws BaseException {
        try {
            return service().getFirmwareInfo(deviceKey);
        } catch (RemoteException e) {
            throw new BaseException(6, "remote call failed", e);
        }
    }

    public SNInfo getSNInfo() throws BaseException {
        try {
            return service().getSNInfo(deviceKey);
        } catch (RemoteException e) {
            throw new BaseException(6, "remote call failed", e);
        }
    }

    public DeviceInfo getDeviceInfo() throws BaseException {
        try {
            return service().getDeviceInfo(deviceKey);
        } catch (RemoteException e) {
            throw new BaseException(6, "remote call failed", e);
        }
    }

    public void setUpdateFirmWareCallback(final UpdateFirmWareCallBack callBack) throws BaseException {
        try {
            // When the service lives in another process, the stub's methods are invoked on a
            // binder thread, not on the main thread.
            service().updateFirmWare(deviceKey, new IUpdateFirmWareListener.Stub() {
                @Override
                public void onSuccess() {
                    callBack.onSuccess();
                }

                @Override
                public void onError(int errorCode) {
                    callBack.onError(errorCode);
                }
            });
        } catch (RemoteException e) {
            throw new BaseException(6, "remote call failed", e);
        }
    }

    public void release() {
        if (service != null) {
            try {
                service.release(deviceKey);
            } catch (RemoteException ignored) {
                // the service is gone already
            }
            // Cleared even when the remote call failed, so the service is told only once and later
            // getters throw code 6.
            service = null;
        }
    }

    @Override
    public void release(int deviceId, IDeviceAbility ability) {
        // Only the ability's own release is called; a null ability is ignored.
        if (ability != null) {
            ability.release();
        }
    }

    @Override
    public void releaseDevice(int deviceId) {
        // A manager serves a single device key, so releasing a device and releasing everything
        // both come down to release().
        release();
    }

    @Override
    public void releaseAll() {
        release();
    }
}
