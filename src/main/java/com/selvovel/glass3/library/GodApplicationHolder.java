/*
 * Keeps one process-wide Context in a static field; the class itself is never instantiated.
 */
package com.selvovel.glass3.library;

import android.content.Context;

/**
 * The application context the SDK was initialised with (set by SelvoVelGlass3SDK.init).
 */
public class GodApplicationHolder {
    public static Context sContext;

    private GodApplicationHolder() {
    }
}
