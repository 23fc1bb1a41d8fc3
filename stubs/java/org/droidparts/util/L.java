// Stand-in for DroidParts' logger L (org.droidparts.util), not served on Maven Central: writes to android.util.Log
// under the calling class's simple name; d() formats its message with String.format when given arguments.
package org.droidparts.util;

import android.util.Log;

public class L {

    public static void d(Object message, Object... args) {
        Log.d(tag(), format(message, args));
    }

    public static void w(Object message) {
        if (message instanceof Throwable) {
            Log.w(tag(), (Throwable) message);
        } else {
            Log.w(tag(), String.valueOf(message));
        }
    }

    private static String format(Object message, Object... args) {
        String text = String.valueOf(message);
        return args == null || args.length == 0 ? text : String.format(text, args);
    }

    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : "L";
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
