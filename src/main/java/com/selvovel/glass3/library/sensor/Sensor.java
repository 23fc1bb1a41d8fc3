/*
 * Wraps a native sensor object behind a long handle: the constructor creates it, the switch and
 * listener methods pass the handle to native calls, and destroy releases it and zeroes the handle.
 * Every instance method is synchronized, so destroy cannot free the handle while another thread is
 * using it. After destroy, getSwitch and setSwitch return ResultCode.LCD_NOT_CREATED and listener
 * registration does nothing.
 */
package com.selvovel.glass3.library.sensor;

import com.selvovel.glass3.library.ResultCode;
public class Sensor {

    // 传感器标识位
    public static final int CMD_SYNC_SENSOR_MARK_ACC = 0x01;
    public static final int CMD_SYNC_SENSOR_MARK_GRA = 0x02;
    public static final int CMD_SYNC_SENSOR_MARK_MAG = 0x04;
    public static final int CMD_SYNC_SENSOR_MARK_GYR = 0x08;
    public static final int CMD_SYNC_SENSOR_MARK_EULER = 0x40;
    public static final int CMD_SYNC_SENSOR_MARK_TEM = 0x20;
    public static final int CMD_SYNC_SENSOR_MARK_LIGHT = 0x80;
    /**
     * Combined mask of the seven bits, which is 0xEF; bit 0x10 is not part of it.
     */
    public static final int CMD_SYNC_SENSOR_MARK_ALL =
            CMD_SYNC_SENSOR_MARK_ACC
                    | CMD_SYNC_SENSOR_MARK_GRA
                    | CMD_SYNC_SENSOR_MARK_MAG
                    | CMD_SYNC_SENSOR_MARK_GYR
                    | CMD_SYNC_SENSOR_MARK_EULER
                    | CMD_SYNC_SENSOR_MARK_TEM
                    | CMD_SYNC_SENSOR_MARK_LIGHT;

    private static final String TAG = "Sensor";
    /**
     * Zero means no native object exists, either because it was never created or because destroy
     * already ran.
     */
    private long nativeHandle = 0;

    public Sensor(){
        nativeHandle = nativeCreate();
    }

    static {
        // Runs at class load, so the native library is in place before the constructor calls
        // nativeCreate.
        System.loadLibrary("sensor");
    }

    /**
     * Safe to repeat: a second call sees a zero handle and skips the native release.
     */
    public synchronized void destroy() {
        if (nativeHandle != 0) {
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    private static final native long nativeCreate();
    private static final native void nativeDestroy(long handle);

    //获取传感器开关状态
    private static final native int nativeSensorGetSwitch(long handle);
    //设置传感器开关状态
    private static final native int nativeSensorSetSwitch(long handle, int state);
    //设置传感器数据监听
    private static final native void nativeSyncSensorInfo(long handle, SyncSensorListener listener);

    public synchronized int getSwitch() {
        if (nativeHandle == 0) return ResultCode.LCD_NOT_CREATED;

        return nativeSensorGetSwitch(nativeHandle);
    }

    public synchronized int setSwitch(int state) {
        if (nativeHandle == 0) return ResultCode.LCD_NOT_CREATED;

       return nativeSensorSetSwitch(nativeHandle, state);
    }

    public synchronized void setSyncSensorListener(SyncSensorListener listener){
        if (nativeHandle == 0) {
            return;
        }
       // The listener object is passed to native code, which decides how and when it is invoked.
       nativeSyncSensorInfo(nativeHandle,listener);
    }
}
