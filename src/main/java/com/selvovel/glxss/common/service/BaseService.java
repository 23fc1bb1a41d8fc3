/*
 * Gives each subclass service one background HandlerThread, named after the subclass, that lives
 * from onCreate to onDestroy; queueEvent posts work onto it.
 */
package com.selvovel.glxss.common.service;

import android.app.Service;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Base of the SDK's services: a worker thread on which {@link #queueEvent} runs tasks.
 */
public abstract class BaseService extends Service {
    private HandlerThread workerThread;
    private Handler workerHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread(getClass().getSimpleName());
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        if (workerThread != null) {
            // quitSafely still runs messages that are already due, drops delayed ones, and lets
            // the thread end.
            workerThread.quitSafely();
            workerThread = null;
            workerHandler = null;
        }
        super.onDestroy();
    }

    protected void queueEvent(Runnable task, long delayMillis) {
        // Before onCreate or after onDestroy the handler is null, and the task is dropped
        // silently.
        if (workerHandler != null) {
            workerHandler.postDelayed(task, delayMillis);
        }
    }
}
