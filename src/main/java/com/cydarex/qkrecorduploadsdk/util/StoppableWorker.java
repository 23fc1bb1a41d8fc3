/*
 * Thread base class with a running flag that starts true.
 */
package com.cydarex.qkrecorduploadsdk.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A worker thread whose run() loops while {@link #running} is set; stopRunning() ends the loop.
 */
public abstract class StoppableWorker extends Thread {
    protected final AtomicBoolean running = new AtomicBoolean(true);

    /**
     * Only clears the flag; the loop ends at its next check and a blocked thread is not
     * interrupted.
     */
    public void stopRunning() {
        running.set(false);
    }
}
