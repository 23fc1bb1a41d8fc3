/*
 * Wraps one device id and the sensor service's binder proxy into a client-side sensor API. Each
 * SensorListener is paired with a binder stub in listenerCookies. That stub and the listener's
 * accumulated type mask are reused for later registrations and for unregistering. Incoming events
 * are reposted to a handler, so listener code runs there rather than on the binder thread.
 * Single-type switch methods read the service's mask, change one flag and write it back, while
 * setAllSensorSwitch writes a fixed mask. Every call first checks isAvailable, and release()
 * zeroes the id so all later calls do nothing.
 */
package com.selvovel.glass3.core.sensor.client;

import android.os.Handler;
import android.os.RemoteException;

import com.selvovel.glass3.core.sensor.ISensorEventListener;
import com.selvovel.glass3.core.sensor.ISensorServiceAIDL;
import com.selvovel.glass3.core.sensor.SensorEvent;
import com.selvovel.glass3.core.sensor.SensorType;
import com.selvovel.glxss.common.thread.AsyncHandler;
import com.selvovel.glxss.common.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class GlassSensor implements IGlassSensor{
    private static final String TAG = GlassSensor.class.getSimpleName();
    /**
     * Id passed in at construction and sent with every service call; 0 marks this object unusable.
     */
    private int serviceId;
    private ISensorServiceAIDL service;
    /**
     * Keyed by the caller's listener object; each value holds the stub standing in for that
     * listener and its combined mask.
     */
    private ConcurrentMap<SensorListener, ListenerEntry> listenerCookies;
    /**
     * Per-instance handler that events from every stub are posted to.
     */
    private Handler handler;

    public GlassSensor(int serviceId,ISensorServiceAIDL service) {
        listenerCookies = new ConcurrentHashMap<>();
        this.serviceId = serviceId;
        this.service = service;
        handler = AsyncHandler.createHandler("GlassSensor");
    }

    /**
     * Quits the handler when the object is collected; release() does not quit it, so this is the
     * only place it stops.
     */
    @Override
    protected void finalize() throws Throwable {
        LogUtil.i(TAG, "finalize()");
        if (handler != null) {
            AsyncHandler.quitSafely(handler);
            handler = null;
        }
        super.finalize();
    }

    @Override
    public int getServiceId() {
        return serviceId;
    }

    /**
     * Asks the service to destroy the sensor only while still available, but zeroes serviceId in
     * every case, so even after a dead binder the object becomes inert. Entries in listenerCookies
     * are not cleared.
     */
    @Override
    public void release() {
        if (isAvailable()) {
            try {
                service.release(serviceId);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "release:", e);
            }
        }
        serviceId = 0;
    }

    /**
     * Returns false when unavailable. A listener seen for the first time gets a new stub that
     * posts each event onto handler. A known listener reuses its stub, and its stored mask is ORed
     * into sensorType type by type, so registrations accumulate. For example, registering with
     * ACCELERATION and later with GYROSCOPE sends ACCELERATION|GYROSCOPE with the same stub. A
     * type cannot be dropped this way, only by unregistering and registering again.
     */
    @Override
    public boolean registerSensorLister(int sensorType, final SensorListener listener) {
        if (!isAvailable()) {
            return false;
        } else {
            try {
                ISensorEventListener.Stub stub;
                // Reusing the stub matters because the service keys callbacks by binder, so the
                // same stub replaces the earlier registration instead of adding a second one.
                if (!listenerCookies.containsKey(listener)) {
                    stub = new ISensorEventListener.Stub() {
                        @Override
                        public void onSensorChanged(int type, final SensorEvent event) throws RemoteException {
                            // Posting moves listener code off the binder thread; the event is
                            // passed on unchanged and the type argument is not used.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)
                                        listener.onSensorChanged(event);
                                }
                            });
                        }
                    };
                    listenerCookies.put(listener, new ListenerEntry(stub, sensorType));
                } else {
                    stub = listenerCookies.get(listener).stub;
                    int tmpType = listenerCookies.get(listener).sensorTypes;
                    if (SensorType.isExistAcclerationType(tmpType)) {
                        sensorType |= SensorType.ACCELERATION;
                    }
                    if (SensorType.isExistGravityType(tmpType)) {
                        sensorType |= SensorType.GRAVITY;
                    }
                    if (SensorType.isExistMagnetometerType(tmpType)) {
                        sensorType |= SensorType.MAGNETOMETER;
                    }
                    if (SensorType.isExistGyroscopeType(tmpType)) {
                        sensorType |= SensorType.GYROSCOPE;
                    }
                    if (SensorType.isExistTemperatureType(tmpType)) {
                        sensorType |= SensorType.TEMPERATURE;
                    }
                    if (SensorType.isExistEulerType(tmpType)) {
                        sensorType |= SensorType.EULER;
                    }
                    if (SensorType.isExistLightType(tmpType)) {
                        sensorType |= SensorType.LIGHT;
                    }
                    // The merged mask is stored before the remote call, so it stays even if that
                    // call fails.
                    listenerCookies.get(listener).sensorTypes = sensorType;
                }
                // The service's result is returned as is: false for a negative mask, a destroyed
                // service or a killed list.
                return service.registerSensorLister(serviceId, sensorType, stub);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Removes the local entry first and then unregisters its stub. A listener never registered
     * here returns false without a remote call. Because the entry is already gone, a
     * RemoteException still leaves the listener forgotten locally.
     */
    @Override
    public boolean unregisterSensorListener(SensorListener listener) {
        if (!isAvailable()) {
            LogUtil.w(TAG, "unregister listener parameters is null");
            return false;
        }

        if (listenerCookies.containsKey(listener)) {
            try {
                ISensorEventListener.Stub stub = listenerCookies.remove(listener).stub;
                return service.unregisterSensorListener(serviceId, stub);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Each query makes a fresh getSensorSwitch call rather than caching the mask, and a
     * RemoteException reads as false. The other single-type is*Opened methods follow the same
     * pattern with their own type test.
     */
    @Override
    public boolean isAccelerationOpened() {
        if (!isAvailable()) {
            return false;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);
            return SensorType.isExistAcclerationType(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isGravityOpened() {
        if (!isAvailable()) {
            return false;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);

            return SensorType.isExistGravityType(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isMagnetometerOpened() {
        if (!isAvailable()) {
            return false;
        }
        try {
            int ret = service.getSensorSwitch(serviceId) ;
            return SensorType.isExistMagnetometerType(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isGyroscopeOpened() {
        if (!isAvailable()) {
            return false;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);

            return SensorType.isExistGyroscopeType(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isTemperatureOpened() {
        if (!isAvailable()) {
            return false;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);

            return SensorType.isExistTemperatureType(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isEulerOpened() {
        if (!isAvailable()) {
            return false;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);

            return SensorType.isExistEulerType(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isLightOpened() {
        if (!isAvailable()) {
            return false;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);

            return SensorType.isExistLightType(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Tests the mask with SensorType.isExistAllType instead of checking each type in turn.
     */
    @Override
    public boolean isAllSensorOpened() {
        if (!isAvailable()) {
            return false;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);

            return SensorType.isExistAllType(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Read-modify-write of the service mask: fetch it, set or clear the ACCELERATION flag, then
     * write the whole mask back. Clearing subtracts only when the type is present, so an absent
     * type is never subtracted. For example, mask ACCELERATION|GRAVITY with open false becomes
     * GRAVITY, and with open true it stays unchanged.
     */
    @Override
    public void setAccelerationSwitch(boolean open) {
        if (!isAvailable()) {
            return;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);

            if (open) {
                ret |= SensorType.ACCELERATION;
            } else {
                if (SensorType.isExistAcclerationType(ret)) {
                    ret -= SensorType.ACCELERATION;
                }
            }
            // The service result is only logged; callers get no success indication.
            int result = service.setSensorSwitch(serviceId, ret);
            LogUtil.i(TAG, "setAccelerationSwitch ret = " + result);
        }catch (RemoteException e){
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Same read-modify-write as setAccelerationSwitch, applied to GRAVITY.
     */
    @Override
    public void setGravitySwitch(boolean open) {
        if (!isAvailable()) {
            return;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);
            if (open) {
                ret |= SensorType.GRAVITY;
            } else {
                if (SensorType.isExistGravityType(ret)) {
                    ret -= SensorType.GRAVITY;
                }
            }
            int result = service.setSensorSwitch(serviceId, ret);
            LogUtil.i(TAG, "setGravitySwitch ret = " + result);
        }catch (RemoteException e){
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Other types keep their state, since only the MAGNETOMETER flag is ORed in or subtracted.
     */
    @Override
    public void setMagnetometerSwitch(boolean open) {
        if (!isAvailable()) {
            return;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);
            if (open) {
                ret |= SensorType.MAGNETOMETER;
            } else {
                if (SensorType.isExistMagnetometerType(ret)) {
                    ret -= SensorType.MAGNETOMETER;
                }
            }
            int result = service.setSensorSwitch(serviceId, ret);
            LogUtil.i(TAG, "setMagnetometerSwitch ret = " + result);
        }catch (RemoteException e){
            LogUtil.e(TAG, e);
        }
    }

    @Override
    public void setGyroscopeSwitch(boolean open) {
        if (!isAvailable()) {
            return;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);
            if (open) {
                ret |= SensorType.GYROSCOPE;
            } else {
                if (SensorType.isExistGyroscopeType(ret)) {
                    ret -= SensorType.GYROSCOPE;
                }
            }
            int result = service.setSensorSwitch(serviceId, ret);
            LogUtil.i(TAG, "setGyroscopeSwitch ret = " + result);
        }catch (RemoteException e){
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Same pattern for TEMPERATURE; setEulerSwitch and setLightSwitch below repeat it for their
     * own flags.
     */
    @Override
    public void setTemperatureSwitch(boolean open) {
        if (!isAvailable()) {
            return;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);
            if (open) {
                ret |= SensorType.TEMPERATURE;
            } else {
                if (SensorType.isExistTemperatureType(ret)) {
                    ret -= SensorType.TEMPERATURE;
                }
            }
            int result = service.setSensorSwitch(serviceId, ret);
            LogUtil.i(TAG, "setSensorSwitch ret = " + result);
        }catch (RemoteException e){
            LogUtil.e(TAG, e);
        }
    }

    @Override
    public void setEulerSwitch(boolean open) {
        if (!isAvailable()) {
            return;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);
            if (open) {
                ret |= SensorType.EULER;
            } else {
                if (SensorType.isExistEulerType(ret)) {
                    ret -= SensorType.EULER;
                }
            }
            int result = service.setSensorSwitch(serviceId, ret);
            LogUtil.i(TAG, "setSensorSwitch ret = " + result);
        }catch (RemoteException e){
            LogUtil.e(TAG, e);
        }
    }

    @Override
    public void setLightSwitch(boolean open) {
        if (!isAvailable()) {
            return;
        }
        try {
            int ret = service.getSensorSwitch(serviceId);
            if (open) {
                ret |= SensorType.LIGHT;
            } else {
                if (SensorType.isExistLightType(ret)) {
                    ret -= SensorType.LIGHT;
                }
            }
            int result = service.setSensorSwitch(serviceId, ret);
            LogUtil.i(TAG, "setSensorSwitch ret = " + result);
        }catch (RemoteException e){
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Writes an absolute mask without reading the current one: SensorType.ALL to enable every
     * type, or 0 to disable them all.
     */
    @Override
    public void setAllSensorSwitch(boolean open) {
        if (!isAvailable()) {
            return;
        }
        try {
            int ret;
            if (open) {
                // Every type bit; bit 16 is left clear.
                ret = SensorType.ALL;
            } else {
                ret = 0;
            }
            int result = service.setSensorSwitch(serviceId, ret);
            LogUtil.i(TAG, "setAllSensorSwitch ret = " + result);
        }catch (RemoteException e){
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Holds the stub that represents a listener to the service and the union of the types
     * registered for it.
     */
    private static class ListenerEntry{
        private ISensorEventListener.Stub stub;
        private int sensorTypes;

        private ListenerEntry(ISensorEventListener.Stub stub, int sensorTypes) {
            this.stub = stub;
            this.sensorTypes = sensorTypes;
        }
    }

    /**
     * Gates every remote call by requiring a nonzero id, a proxy and a live binder, so with a dead
     * service the calls return false or do nothing instead of throwing.
     */
    private boolean isAvailable(){
        return serviceId != 0 && service != null && service.asBinder().isBinderAlive();
    }
}
