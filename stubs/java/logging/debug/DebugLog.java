// Stand-in for the debug logging library logging.debug.DebugLog (not served): tagged logging
// to android.util.Log.
package logging.debug;

import android.util.Log;

public class DebugLog {
    private final String tag;

    private DebugLog(String tag) {
        this.tag = tag;
    }

    public static DebugLog tag(String tag) {
        return new DebugLog(tag);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }
}
