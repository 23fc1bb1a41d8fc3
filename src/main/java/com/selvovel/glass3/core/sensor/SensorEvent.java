/*
 * All fields are final, but the values array is stored as given, so its contents can still change.
 * length is kept apart from values.length.
 */
package com.selvovel.glass3.core.sensor;

/**
 * One reading: its type bit (see SensorType), values and status.
 */
public class SensorEvent {
    public final int type;
    public final float[] values;
    public final int length;
    public final int status;

    public SensorEvent(int type, float[] values, int length, int status) {
        this.type = type;
        this.values = values;
        this.length = length;
        this.status = status;
    }
}
