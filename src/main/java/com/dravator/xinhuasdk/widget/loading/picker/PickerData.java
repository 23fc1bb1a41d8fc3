/*
 * Builds the 25 hour labels once, at class load, with no zero padding. For example, hour 7 gives
 * "7:00", and index 24 gives "24:00".
 */
package com.dravator.xinhuasdk.widget.loading.picker;

/**
 * Hour labels of the range wheels; the index is the hour ("0:00" to "24:00").
 */
public class PickerData {

    public static final String[] values = new String[25];

    static {
        for (int hour = 0; hour <= 24; hour++) {
            values[hour] = String.format("%s:00", hour);
        }
    }
}
