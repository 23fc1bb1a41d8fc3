// Stand-in for the Tencent X5 (TBS) SDK. Maven Central serves com.tencent.tbs:tbssdk, but its start-up
// fetches the X5 browser core from the vendor's servers, which no run may contact; this stand-in keeps the
// system web view (android.webkit) and reports that the X5 core was not loaded.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Ignored in this stub, where the TBS SDK applies these settings.
     */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
