/*
 * Forwards each level to android.util.Log with the same tag and message.
 */
package com.meizu.push.common.log;

import android.util.Log;

/**
 * Log facade of the push stack (also named common.util.Log2 by the scenes).
 */
public class Log2 {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs the throwable's stack trace along with the message.
     */
    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
