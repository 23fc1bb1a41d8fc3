// Stand-in for the decompiled sources' logging helper log.util.DebugLog: a thin layer that hands on to
// timber.log.Timber.
package log.util;

import timber.log.Timber;

public final class DebugLog {

    private DebugLog() {
    }

    public static Timber.Tree tag(String tag) {
        return Timber.tag(tag);
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(String tag, String message) {
        Timber.tag(tag).d(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void e(String message) {
        Timber.e(message);
    }

    public static void e(String tag, String message, Throwable t) {
        Timber.tag(tag).e(t, message);
    }
}
