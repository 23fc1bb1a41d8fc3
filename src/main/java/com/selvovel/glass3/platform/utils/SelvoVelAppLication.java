/*
 * Process-wide singleton holding the application context between applicationInit and
 * destroyApplication; isActivityOverly uses it when no context is passed.
 */
package com.selvovel.glass3.platform.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.selvovel.glxss.common.utils.LogUtil;

/**
 * Process-wide SDK state set up by init and torn down by destroy.
 */
public class SelvoVelAppLication {
    private static final SelvoVelAppLication instance = new SelvoVelAppLication();
    private Context context;

    public static SelvoVelAppLication getInstance() {
        return instance;
    }

    public synchronized void applicationInit(Context context) {
        // Storing the application context avoids holding on to an activity after it is destroyed.
        this.context = context.getApplicationContext();
        LogUtil.i("SelvoVelAppLication", "applicationInit");
    }

    public synchronized void destroyApplication(Context context) {
        this.context = null;
        LogUtil.i("SelvoVelAppLication", "destroyApplication");
    }

    /**
     * Whether the SDK may show its own window over other apps.
     */
    public boolean isActivityOverly(Context context) {
        Context c = context != null ? context : this.context;
        // Before API 23, overlay permission is granted at install, so only newer versions query
        // Settings.canDrawOverlays; with no context at all, the answer is false.
        return c != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(c));
    }
}
