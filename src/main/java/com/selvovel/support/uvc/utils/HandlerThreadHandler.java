/*
 * A Handler subclass whose only factory starts a new HandlerThread under the given name and binds
 * the handler to that thread's looper.
 */
package com.selvovel.support.uvc.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A Handler on its own HandlerThread.
 */
public class HandlerThreadHandler extends Handler {
    private HandlerThreadHandler(Looper looper) {
        super(looper);
    }

    public static HandlerThreadHandler createHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new HandlerThreadHandler(thread.getLooper());
    }
}
