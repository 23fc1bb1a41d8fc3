package com.meizu.push.common.util;

import android.content.Context;

/**
 * Argument checks of the push stack.
 */
public class Checks {
    /**
     * Throws IllegalStateException rather than NullPointerException for a null context.
     */
    public static void checkContext(Context context) {
        if (context == null) {
            throw new IllegalStateException("push stack used without a context");
        }
    }
}
