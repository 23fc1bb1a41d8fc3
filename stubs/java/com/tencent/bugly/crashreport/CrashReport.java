// Plain stand-in for Tencent Bugly (com.tencent.bugly crash reporting, not served by Maven Central): a
// caught exception is written to the log instead of being sent to the crash service.
package com.tencent.bugly.crashreport;

import android.util.Log;

public final class CrashReport {
    private CrashReport() {
    }

    public static void postCatchedException(Throwable thr) {
        // Only logged here, where Bugly would upload the exception to its crash service.
        Log.w("CrashReport", "caught exception", thr);
    }
}
