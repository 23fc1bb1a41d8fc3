/*
 * Hands out a GlassSensor for each glass device through a remote sensor service reached over a
 * binder, and keeps the handed-out sensors in a cache keyed by device id. getGlassSensor checks
 * its argument and the binder, then asks openSensor. openSensor reuses a cached sensor or opens a
 * new one remotely and caches it. release and releaseDevice drop one entry and release it.
 * releaseAll asks the service to release everything and then empties the cache, so sensors fetched
 * before it should not be reused afterwards.
 */
package com.selvovel.glass3.core.sensor.client;

import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.selvovel.glass3.core.sensor.ISensorServiceAIDL;
import com.selvovel.glass3.library.GodApplicationHolder;
import com.selvovel.glass3.library.IDeviceAbility;
import com.selvovel.glass3.library.IGlassDevice;
import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glxss.common.exception.BaseException;
import com.selvovel.glxss.common.utils.LogUtil;

public class SensorClient implements ISensorClient {

    private static final String logTag = "SensorClient";

    private ISensorServiceAIDL sensorService;
    /**
     * Cache of opened sensors keyed by device id. openSensor adds entries, release removes one,
     * and releaseAll clears it.
     */
    private SparseArray<IDeviceAbility> sensors = new SparseArray<>();

    public SensorClient(IBinder service) {
        // A null or dead binder makes construction fail at once, so a client never exists without
        // a service proxy.
        if (service == null || !service.isBinderAlive()) {
            throw new RuntimeException(logTag + " can't find AIDL");
        }
        sensorService = ISensorServiceAIDL.Stub.asInterface(service);
        sensors.clear();
    }

    @Override
    public IGlassSensor getGlassSensor(IGlassDevice device) throws BaseException {
        if (device == null) {
            throw new BaseException(ResultCode.ERROR_INVALID_PARAM,
                    ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.ERROR_INVALID_PARAM));
        }
        // The binder is checked separately from openSensor's own check, so a dead service is
        // reported as SENSOR_ERROR_NOT_CONNECT rather than SENSOR_NOT_CREATED.
        if (sensorService == null || !sensorService.asBinder().isBinderAlive()) {
            throw new BaseException(ResultCode.SENSOR_ERROR_NOT_CONNECT,
                    ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.SENSOR_ERROR_NOT_CONNECT));
        }
        GlassSensor glassSensor = openSensor(device.getDeviceId(), device.getUsbDevice());
        if (glassSensor == null) {
            throw new BaseException(ResultCode.SENSOR_NOT_CREATED,
                    ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.SENSOR_NOT_CREATED));
        }
        return glassSensor;
    }

    private GlassSensor openSensor(int deviceId, UsbDevice usbDevice) {
        GlassSensor glassSensor = null;
        if (sensorService != null && sensorService.asBinder().isBinderAlive()) {
            IDeviceAbility oldSensor = sensors.get(deviceId);
            // A cached entry is reused only if its service id is non-zero. The cast holds for
            // entries put here, since openSensor stores only GlassSensor instances.
            if (oldSensor != null && oldSensor.getServiceId() != 0) {
                glassSensor = (GlassSensor) oldSensor;
            } else {
                try {
                    int serviceId = sensorService.open(usbDevice);
                    // A remote open that returns 0 counts as failure: nothing is cached, null
                    // comes back, and getGlassSensor turns that into SENSOR_NOT_CREATED.
                    if (serviceId != 0) {
                        glassSensor = new GlassSensor(serviceId, sensorService);
                        sensors.put(deviceId, glassSensor);
                    }
                } catch (RemoteException e) {
                    // The remote failure is logged and swallowed, so the caller only sees a null
                    // result.
                    LogUtil.e(logTag, "open:", e);
                }
            }
        }
        return glassSensor;
    }

    @Override
    public void release(int deviceId, IDeviceAbility device) {
        if (device == null) {
            LogUtil.w(logTag, "sensor is null");
            return;
        }
        // The entry is removed under the given id before the release, whether or not the passed
        // object is the one cached there.
        sensors.remove(deviceId);
        device.release();
    }

    @Override
    public void releaseDevice(int deviceId) {
        // For an id with no cached entry this passes null, so release only logs a warning.
        IDeviceAbility camera = sensors.get(deviceId);
        release(deviceId, camera);
    }

    @Override
    public void releaseAll() {
        if (sensorService != null && sensorService.asBinder().isBinderAlive()) {
            try {
                sensorService.releaseAll();
            } catch (RemoteException e) {
                LogUtil.e(logTag, "release:", e);
            }
        }
        // The cache is cleared even when the binder is dead or the remote call threw, so the next
        // openSensor always calls the remote open again.
        sensors.clear();
    }
}
