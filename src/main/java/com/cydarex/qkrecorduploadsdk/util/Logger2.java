/*
 * Static logger with one tag and a shared minimum level; every public method funnels into log(),
 * which filters by level, then prints a stack trace or the formatted text.
 */
package com.cydarex.qkrecorduploadsdk.util;

import android.util.Log;

/**
 * The SDK's log (called as util.Logger2 and log.Logger2): printf-style messages at the level set by
 * RecordSdk.init; a Throwable as the message is logged with its stack trace.
 */
public final class Logger2 {
    private static final String TAG = "QkRecordSdk";
    /**
     * Logs everything until setLogLevel changes it; volatile so a change shows on every thread.
     */
    private static volatile int logLevel = Log.VERBOSE;

    private Logger2() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void debug(Object msg, Object... args) {
        log(Log.DEBUG, msg, args);
    }

    public static void info(Object msg, Object... args) {
        log(Log.INFO, msg, args);
    }

    public static void warn(Object msg, Object... args) {
        log(Log.WARN, msg, args);
    }

    public static void error(Object msg, Object... args) {
        log(Log.ERROR, msg, args);
    }

    public static void logException(Throwable e) {
        log(Log.ERROR, e);
    }

    private static void log(int priority, Object msg, Object... args) {
        // Android priorities rise from VERBOSE to ASSERT: with the level at WARN, debug and info
        // are dropped while warn and error print.
        if (priority < logLevel) {
            return;
        }
        // A Throwable prints its stack trace and any format arguments are ignored.
        if (msg instanceof Throwable) {
            Log.println(priority, TAG, Log.getStackTraceString((Throwable) msg));
            return;
        }
        String text = String.valueOf(msg);
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException e) {
                StringBuilder sb = new StringBuilder(text);
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                text = sb.toString();
            }
        }
        Log.println(priority, TAG, text);
    }
}
