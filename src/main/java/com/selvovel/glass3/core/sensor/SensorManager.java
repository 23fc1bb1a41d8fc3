/*
 * One shared registry maps device keys to Sensor objects, with every method synchronized; add
 * creates a Sensor only for a key not yet present.
 */
package com.selvovel.glass3.core.sensor;

import android.util.SparseArray;

import com.selvovel.glass3.library.sensor.Sensor;

/**
 * The Sensor of each connected device, keyed by device key.
 */
class SensorManager {
    private static final SensorManager instance = new SensorManager();
    private final SparseArray<Sensor> sensors = new SparseArray<>();

    static SensorManager getInstance() {
        return instance;
    }

    synchronized void add(int key) {
        if (sensors.get(key) == null) {
            sensors.put(key, new Sensor());
        }
    }

    synchronized Sensor get(int key) {
        return sensors.get(key);
    }

    synchronized void remove(int key) {
        sensors.remove(key);
    }

    synchronized void release() {
        for (int i = 0; i < sensors.size(); i++) {
            // Sets each sensor's sync listener to null before destroy. remove, unlike release,
            // destroys nothing.
            sensors.valueAt(i).setSyncSensorListener(null);
            sensors.valueAt(i).destroy();
        }
        sensors.clear();
    }
}
