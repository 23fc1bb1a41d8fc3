/*
 * Returns true only when the given name matches Build.MANUFACTURER, ignoring case; a null argument
 * throws NullPointerException.
 */
package net.dravator.brilenor.app.utils;

import android.os.Build;

public class DeviceManufacturerChecker {
    public static boolean isManufacturer(String manufacturer) {
        if (manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }
}
