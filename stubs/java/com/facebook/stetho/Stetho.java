// Plain stand-in for Facebook Stetho (com.facebook.stetho, 1.5.x not served by Maven Central): the debug
// bridge is not started.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    /**
     * Does nothing here, while Stetho's own version starts its Chrome DevTools inspector and
     * dumpapp server.
     */
    public static void initializeWithDefaults(Context context) {
    }
}
