/*
 * Runs a bound service that gives clients access to USB glasses' sensors and fans their readings
 * out to remote listeners. Local connect and disconnect broadcasts create or destroy a Sensor in
 * SensorManager under the device key. open() waits briefly for that sensor, attaches a
 * DeviceSensorListener and returns the key as the service id. Clients register
 * ISensorEventListener callbacks per service id with a type mask. Each reading is split by type
 * and sent to every callback whose mask asks for a type the reading carries. The lock guards the
 * listener map and the release paths, and onDestroy kills every callback list and nulls the map.
 */
package com.selvovel.glass3.core.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glass3.library.sensor.Sensor;
import com.selvovel.glass3.library.sensor.SensorInfo;
import com.selvovel.glass3.library.sensor.SyncSensorListener;
import com.selvovel.glass3.library.usb.USBMonitor;
import com.selvovel.glxss.common.service.BaseService;
import com.selvovel.glxss.common.utils.LogUtil;
import com.selvovel.glxss.common.utils.StringUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * <p><b>傳感器服務</b></p>
 */
public class SensorService extends BaseService {
    private static final String TAG = SensorService.class.getSimpleName();
    /**
     * Guards sensorListeners and sensor teardown; registration, unregistration, release,
     * releaseAll and onDestroy all take it because binder calls arrive on binder threads.
     */
    private final Object lock = new Object();

    /**註冊設備的傳感器監聽器*/
    private SparseArray<RemoteCallbackList<ISensorEventListener>> sensorListeners;
    /**
     * Kept so onDestroy can unregister deviceReceiver from the same manager it was registered
     * with.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * One-slot handoff between the connect handler and open(): connect offers TRUE once the sensor
     * exists, and open() polls it when the sensor is still missing. With capacity 1, a second
     * connect before any poll drops its token, since offer does not block.
     */
    private ArrayBlockingQueue<Boolean> deviceReadyQueue = new ArrayBlockingQueue<>(1);
    /**
     * Binder returned to every client from onBind; its methods run on binder threads.
     */
    private ISensorServiceAIDL.Stub binder = new ISensorServiceAIDL.Stub() {

        // Returns the device key as the service id, or 0 when no sensor appears or the wait fails.
        // If the sensor is not created yet, it waits up to 500 ms for a connect token and looks
        // again. For example, an open() arriving 100 ms before the connect Runnable adds the
        // sensor takes the token then and succeeds; with no token after 500 ms it returns 0. The
        // poll consumes the token, so one connect wakes only one waiting caller.
        @Override
        public int open(UsbDevice usbDevice) throws RemoteException {
            int serviceId = USBMonitor.getDeviceKey(usbDevice);
            try {
                Sensor sensor = SensorManager.getInstance().get(serviceId);
                if (sensor == null) {
                    LogUtil.w(TAG, "wait 500ms to create sensor");
                    if (Boolean.TRUE.equals(deviceReadyQueue.poll(500, TimeUnit.MILLISECONDS)))
                        sensor = SensorManager.getInstance().get(serviceId);
                }

                if (null != sensor) {
                    // Attaching the listener is what starts readings for this key flowing into
                    // dispatchSensorInfo.
                    sensor.setSyncSensorListener(new DeviceSensorListener(serviceId));
                } else {
                    LogUtil.w(TAG, "get sensor fail");
                    // 0 is the failure value; GlassSensor treats a 0 id as unusable in
                    // isAvailable.
                    serviceId = 0;
                }
            } catch (SecurityException e) {
                LogUtil.w(TAG, e);
                serviceId = 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
                serviceId = 0;
            }
            return serviceId;
        }

        // Detaches the listener before destroying, so no further readings are dispatched for this
        // id, then drops the sensor from SensorManager. Unknown ids are ignored. Callbacks
        // registered for the id stay in sensorListeners.
        @Override
        public void release(int serviceId) throws RemoteException {
            synchronized (lock) {
                Sensor sensor = SensorManager.getInstance().get(serviceId);
                if (null != sensor) {
                    sensor.setSyncSensorListener(null);
                    sensor.destroy();
                    SensorManager.getInstance().remove(serviceId);
                }
            }
        }

        // Hands teardown of every sensor to SensorManager under the lock; listener registrations
        // are left as they are.
        @Override
        public void releaseAll() throws RemoteException {
            synchronized (lock) {
                SensorManager.getInstance().release();
            }
        }

        // Rejects a null callback or a negative mask, and returns false once onDestroy has nulled
        // the map. The per-id RemoteCallbackList is created on first use. The mask travels as the
        // cookie that dispatchSensorInfo reads back.
        @Override
        public boolean registerSensorLister(int serviceId, int sensorType, ISensorEventListener sensorEventListener) throws RemoteException {
            if (null != sensorEventListener && sensorType >= 0) {
                synchronized (lock) {
                    if (sensorListeners == null) {
                        LogUtil.e(TAG, "sensor event Listener is null");
                        return false;
                    }
                    RemoteCallbackList<ISensorEventListener> callbackLists = sensorListeners.get(serviceId);
                    if (callbackLists == null) {
                        callbackLists = new RemoteCallbackList<>();
                        sensorListeners.put(serviceId, callbackLists);
                    }

                    ListenerCookie listenerCookie = new ListenerCookie();
                    listenerCookie.sensorTypes = sensorType;
                    // RemoteCallbackList keys entries by the callback's binder, so registering the
                    // same callback again replaces its cookie rather than adding a second entry.
                    // It returns false if the list has already been killed.
                    return callbackLists.register(sensorEventListener, listenerCookie);
                }
            } else {
                LogUtil.e(TAG, "register Sensor Listener is null");
                return false;
            }
        }

        // Returns true only when a list exists for the id and that list held this callback. A null
        // callback, a destroyed service, an unknown id or an absent callback all give false.
        @Override
        public boolean unregisterSensorListener(int serviceId, ISensorEventListener sensorEventListener) throws RemoteException {
            if (null == sensorEventListener) {
                LogUtil.e(TAG, "unregister Sensor Listener is null");
                return false;
            } else {
                synchronized (lock) {
                    if (null == sensorListeners) {
                        LogUtil.e(TAG, "sensor event Listener is null");
                        return false;
                    }
                    RemoteCallbackList<ISensorEventListener> callbackLists = sensorListeners.get(serviceId);
                    // removed is true when nothing was unregistered: either there is no list for
                    // the id, or the callback was not in it.
                    boolean removed = callbackLists == null || !callbackLists.unregister(sensorEventListener);
                    if (removed) {
                        LogUtil.w(TAG, "unregister sensor Listener is not contains");
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        // Returns the sensor's current type mask, or ResultCode.SENSOR_NOT_CREATED when no sensor
        // exists for the id; both come back through the same int.
        @Override
        public int getSensorSwitch(int serviceId) throws RemoteException {
            int ret;
            Sensor sensor = SensorManager.getInstance().get(serviceId);
            if (sensor != null) {
                LogUtil.i(TAG, "getSensorSwitch = " + sensor.getSwitch());
                ret = sensor.getSwitch();
            } else {
                ret = ResultCode.SENSOR_NOT_CREATED;
            }

            return ret;
        }

        // Replaces the whole enabled-type mask with sensorType rather than toggling one type, so
        // the caller must compute the full mask first. A missing sensor gives SENSOR_NOT_CREATED.
        @Override
        public int setSensorSwitch(int serviceId, int sensorType) throws RemoteException {
            int ret;
            Sensor sensor = SensorManager.getInstance().get(serviceId);
            if (sensor != null) {
                LogUtil.i(TAG, "setSensorSwitch = " + sensor.getSwitch() + " sensorType = " + sensorType);
                ret = sensor.setSwitch(sensorType);
            } else {
                ret = ResultCode.SENSOR_NOT_CREATED;
            }

            return ret;
        }
    };

    /**
     * Creates the listener map before any binder call is served and subscribes to the two local
     * actions that drive sensor creation and teardown.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        sensorListeners = new SparseArray<>();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.selvovel.glass3.sdk.device.connect");
        localFilter.addAction("com.selvovel.glass3.sdk.device.disConnect");
        localBroadcastManager.registerReceiver(deviceReceiver, localFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Releases every sensor, then kills each callback list, which unregisters its callbacks and
     * makes later register calls on it fail. It then nulls the map, so binder methods and
     * dispatchSensorInfo see the service as destroyed. The receiver is unregistered last.
     */
    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        synchronized (lock) {
            SensorManager.getInstance().release();

            if (sensorListeners != null) {
                for (int i = 0, n = sensorListeners.size(); i < n; i++)
                    sensorListeners.valueAt(i).kill();
                sensorListeners.clear();
                sensorListeners = null;
            }
        }
        localBroadcastManager.unregisterReceiver(deviceReceiver);
    }


    /**
     * Cookie stored with each registration; it holds that callback's requested type mask.
     */
    private static class ListenerCookie {
        int sensorTypes;
    }


    /**
     * Per-device bridge from a Sensor's synchronous callback to the remote callbacks registered
     * under the same device key.
     */
    private class DeviceSensorListener implements SyncSensorListener {
        private int deviceKey;

        public DeviceSensorListener(int deviceKey) {
            this.deviceKey = deviceKey;
        }

        /**
         * A RemoteException is logged here so a dispatch failure never propagates back into the
         * Sensor that called it.
         */
        @Override
        public void onSensorChanged(SensorInfo sensorInfo) {
            try {
                dispatchSensorInfo(sensorInfo);
            } catch (RemoteException e) {
                LogUtil.e(TAG,e);
            }
        }

        /**
         * 分发传感器数据
         *
         * @param info 传感器所有类型数据的集成
         */
        private void dispatchSensorInfo(SensorInfo info) throws RemoteException {
            // Opens a broadcast over the device's callbacks and, for each one, sends a separate
            // event per type present in both the callback's cookie mask and info.mark. For
            // example, a callback registered for ACCELERATION|GYROSCOPE that receives a reading
            // marked ACCELERATION|LIGHT gets only the ACCELERATION event.
            try {
                // The map is null after onDestroy, so readings arriving then are dropped.
                if(sensorListeners == null){
                    LogUtil.e(TAG, "sensor service is destroyed.");
                    return ;
                }

                RemoteCallbackList<ISensorEventListener> remoteCallbackList = sensorListeners.get(deviceKey);
                if (remoteCallbackList == null) {
                    LogUtil.e(TAG, "sensor listener not register");
                    return;
                }

                // beginBroadcast snapshots the callbacks, and finishBroadcast must follow before
                // the next beginBroadcast on this list.
                int N = remoteCallbackList.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    // Each callback has its own try, so one dead or failing client does not stop
                    // delivery to the rest.
                    try {
                        ISensorEventListener broadcastItem = remoteCallbackList.getBroadcastItem(i);
                        int sensorTypes = ((ListenerCookie) remoteCallbackList.getBroadcastCookie(i)).sensorTypes;
                        int sensorMark = info.mark;
                        if (SensorType.isExistAcclerationType(sensorTypes) && SensorType.isExistAcclerationType(sensorMark)) {
                            broadcastItem.onSensorChanged(SensorType.ACCELERATION,
                                    new SensorEvent(SensorType.ACCELERATION,
                                            info.acceleration,
                                            info.acceleration.length,
                                            info.acceleration_status));

                        }

                        if (SensorType.isExistGravityType(sensorTypes) && SensorType.isExistGravityType(sensorMark)) {
                            broadcastItem.onSensorChanged(SensorType.GRAVITY,
                                    new SensorEvent(SensorType.GRAVITY,
                                            info.gravity,
                                            info.gravity.length,
                                            info.gravity_status));
                        }

                        if (SensorType.isExistMagnetometerType(sensorTypes) && SensorType.isExistMagnetometerType(sensorMark)) {
                            broadcastItem.onSensorChanged(SensorType.MAGNETOMETER,
                                    new SensorEvent(SensorType.MAGNETOMETER,
                                            info.magnetometer,
                                            info.magnetometer.length,
                                            info.magnetometer_status));

                        }
                        if (SensorType.isExistGyroscopeType(sensorTypes) && SensorType.isExistGyroscopeType(sensorMark)) {
                            broadcastItem.onSensorChanged(SensorType.GYROSCOPE,
                                    new SensorEvent(SensorType.GYROSCOPE,
                                            info.gyroscope,
                                            info.gyroscope.length,
                                            info.gyroscope_status));
                        }
                        if (SensorType.isExistTemperatureType(sensorTypes) && SensorType.isExistTemperatureType(sensorMark)) {
                            // Temperature and light are single floats, so each is wrapped in a
                            // one-element array and sent with status 0.
                            float[] temperature = {info.temperature};
                            broadcastItem.onSensorChanged(SensorType.TEMPERATURE,
                                    new SensorEvent(SensorType.TEMPERATURE,
                                            temperature, temperature.length, 0));
                        }
                        if (SensorType.isExistEulerType(sensorTypes) && SensorType.isExistEulerType(sensorMark)) {
                            broadcastItem.onSensorChanged(SensorType.EULER,
                                    new SensorEvent(SensorType.EULER,
                                            info.euler,
                                            info.euler.length,
                                            info.orientation_status));
                        }
                        if (SensorType.isExistLightType(sensorTypes) && SensorType.isExistLightType(sensorMark)) {
                            float[] light = {info.light};
                            broadcastItem.onSensorChanged(SensorType.LIGHT,
                                    new SensorEvent(SensorType.LIGHT,
                                            light, light.length, 0));
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "failed to call ISensorEventListener#onSensorChanged", e);
                    }
                }
                remoteCallbackList.finishBroadcast();
            } catch (Exception e) {
                LogUtil.e(TAG, "failed to call handleSensorEvent");
            }
        }
    }


    /**
     * Reacts to the local connect and disconnect broadcasts, which carry the UsbDevice in the
     * "device" extra.
     */
    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            final UsbDevice device = intent.getParcelableExtra("device");

            // Both values are needed, since the action picks the branch and the device key is
            // derived from the device.
            if (StringUtil.isEmpty(action) || device == null) {
                LogUtil.w(TAG, "local receiver parameters is null. action = " + action + " device=" + device);
                return;
            }

            if ("com.selvovel.glass3.sdk.device.connect".equals(action)) {
                LogUtil.i(TAG, "SensorService#onConnect: " + device.getVendorId() + " " + device.getProductId());

                // Work goes through queueEvent with delay 0 instead of running in onReceive. The
                // Runnable adds the sensor before offering the token, so a woken open() finds it.
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        final int serviceId = USBMonitor.getDeviceKey(device);
                        SensorManager.getInstance().add(serviceId);
                        deviceReadyQueue.offer(true);
                    }
                }, 0);

            } else if ("com.selvovel.glass3.sdk.device.disConnect".equals(action)) {
                // Clearing first discards a token left by an earlier connect that no open()
                // consumed, so a later open() cannot take it as a sign that a sensor is ready.
                deviceReadyQueue.clear();
                LogUtil.i(TAG, "SensorService#onDisconnect: " + device.getVendorId() + " " + device.getProductId());
                // Teardown mirrors release(): detach the listener, destroy the sensor, then remove
                // it from SensorManager.
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        final int serviceId = USBMonitor.getDeviceKey(device);
                        Sensor sensor = SensorManager.getInstance().get(serviceId);
                        if (null != sensor) {
                            sensor.setSyncSensorListener(null);
                            sensor.destroy();
                            SensorManager.getInstance().remove(serviceId);
                        }
                    }
                }, 0);
            }
        }
    };

}
