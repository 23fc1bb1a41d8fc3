/*
 * Static helpers that start a named HandlerThread, hand back its Handler, and later stop that
 * looper.
 */
package com.selvovel.glxss.common.thread;

import android.os.Handler;
import android.os.HandlerThread;

public class AsyncHandler {
    private AsyncHandler() {
    }

    public static Handler createHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    public static void quitSafely(Handler handler) {
        if (handler != null) {
            // The thread ends after the messages already due; a null handler is ignored.
            handler.getLooper().quitSafely();
        }
    }
}
