/*
 * Turns a platform error code into a fixed English message; a code without its own text falls back
 * to a generic message that includes the number.
 */
package com.selvovel.glass3.platform;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Error codes of the platform layer and their texts.
 */
public class ErrorCode {
    /**
     * Source-retention marker for int parameters that hold one of these codes; it has no effect at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCodeDef {
    }

    private ErrorCode() {
    }

    public static String getErrorMessage(Context context, @ErrorCodeDef int code) {
        switch (code) {
            case 1:
                return "Storage permission is not granted";
            case 2:
                return "Audio recording permission is not granted";
            case 3:
                return "Drawing over other apps is not allowed";
            case 4:
                return "No permission for the USB device, or it did not answer";
            case 5:
                return "The USB device is in use by another app";
            case 6:
                return "The glasses service is not connected";
            case 7:
                return "Unknown client type";
            case 8:
                return "No firmware name is configured";
            case 9:
                return "The firmware image is not ready";
            case 10:
                return "The USB device could not be opened";
            case 12:
                return "Firmware download failed";
            default:
                // For example, code 11 yields "error code : 11".
                return "error code : " + code;
        }
    }
}
