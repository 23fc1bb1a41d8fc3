/*
 * Holds one shared instance whose init plants a Timber debug tree only when no tree is planted, so
 * calling init again adds nothing.
 */
package com.dravator.xinhuasdk.base;

import android.app.Application;

import timber.log.Timber;

/**
 * Debug aids switched on by HBaseApplication.shouldInitDebugTools(): logging through Timber.
 */
public final class DebugTools {
    private static final DebugTools INSTANCE = new DebugTools();

    private DebugTools() {
    }

    public static DebugTools getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (Timber.treeCount() == 0)
            Timber.plant(new Timber.DebugTree());
    }
}
