/*
 * Reads the device identifiers: the secure ANDROID_ID setting, the build serial, and a fixed flag
 * for the attested algorithm.
 */
package com.meizu.push.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device identity the push authentication is computed from.
 */
public class DeviceInfo2 {
    /**
     * Reads ANDROID_ID from the context's content resolver; the context must not be null.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * Whether the device offers the device-attested (MD5_DAA) algorithm; no device does here.
     */
    public static boolean isSupported() {
        return false;
    }
}
