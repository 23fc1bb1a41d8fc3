/*
 * Loads the app's settings asset into a fresh Properties on every call, so nothing is cached and
 * each call reads the asset again.
 */
package com.selvovel.glass3.platform.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK settings (FirmwareVersion, FirmwareName, FirmwareNameG26) from the app's asset
 * "selvovel.properties"; empty when there is none.
 */
public class PropertiesUtils {
    private static final String FILE = "selvovel.properties";

    private PropertiesUtils() {
    }

    public static Properties getProperties(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // no settings: every property reads as missing
        }
        // Never null, so callers can call getProperty directly and test its result for null or
        // empty.
        return properties;
    }
}
