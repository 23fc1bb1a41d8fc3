/*
 * Static holder for one Context, null until setContext is called.
 */
package com.cydarex.qkrecorduploadsdk.util;

import android.content.Context;

/**
 * The application context the SDK was given in RecordSdk.init.
 */
public final class AppContext {
    /**
     * volatile, so a context set on one thread is seen by readers on any other.
     */
    private static volatile Context context;

    private AppContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
