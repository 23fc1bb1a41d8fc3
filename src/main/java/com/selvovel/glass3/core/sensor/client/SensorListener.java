package com.selvovel.glass3.core.sensor.client;

import com.selvovel.glass3.core.sensor.SensorEvent;

/** Sensor readings of the glasses, on the sensor's handler thread. */
public interface SensorListener {
    void onSensorChanged(SensorEvent event);
}
