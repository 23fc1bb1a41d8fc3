/*
 * Single-method listener receiving a SensorInfo each time the glasses report new sensor readings.
 */
package com.selvovel.glass3.library.sensor;

/** Sensor readings from the glasses. */
public interface SyncSensorListener {
    void onSensorChanged(SensorInfo sensorInfo);
}
