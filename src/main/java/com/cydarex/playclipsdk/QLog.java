package com.cydarex.playclipsdk;

import android.util.Log;

import com.cydarex.playclipsdk.pragma.Pragma;

/**
 * The clip editor's log: printf-style debug lines (when Pragma.ENABLE_VERBOSE) and errors.
 */
public final class QLog {
    private static final String TAG = "PlayClip";

    private QLog() {
    }

    public static void d(String format, Object... args) {
        if (Pragma.ENABLE_VERBOSE) {
            // With no arguments the text is logged as is, so a literal % needs no escaping.
            Log.d(TAG, args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, args.length == 0 ? format : String.format(format, args));
    }
}
