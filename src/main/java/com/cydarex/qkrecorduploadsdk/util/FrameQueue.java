/*
 * Shares a FrameData list under the queue's own monitor: producers add, consumers poll with or
 * without waiting, and clear releases what is left.
 */
package com.cydarex.qkrecorduploadsdk.util;

import com.cydarex.qkrecorduploadsdk.frame2.FrameData;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of frames between two threads (called as util.FrameQueue and util.FramePool): add() hands
 * a frame to the subclass's enqueue(), which may drop old frames first; poll() takes the oldest.
 */
public abstract class FrameQueue {
    /**
     * Touched only under this object's lock; subclasses reach it from enqueue, which add calls
     * while holding that lock.
     */
    protected final List<FrameData> frames = new ArrayList<FrameData>();

    protected void enqueue(FrameData item) {
        if (item != null) {
            frames.add(item);
        }
    }

    public final synchronized void add(FrameData item) {
        enqueue(item);
        // Wakes every timed poll; one that finds the list emptied by another consumer goes back to
        // waiting.
        notifyAll();
    }

    /**
     * The oldest frame, or null when none is waiting.
     */
    public final synchronized FrameData poll() {
        return frames.isEmpty() ? null : frames.remove(0);
    }

    /**
     * The oldest frame, waiting up to timeoutMs for one; null when none came.
     */
    public final synchronized FrameData poll(long timeoutMs) {
        // The deadline is fixed once and the rest recomputed after each wake: with 100 ms and a
        // wake at 40 ms it waits 60 more; 0 or less returns null at once, as wait(0) would not
        // time out.
        long end = System.currentTimeMillis() + timeoutMs;
        while (frames.isEmpty()) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return frames.remove(0);
    }

    /**
     * Releases and drops every waiting frame.
     */
    public final synchronized void clear() {
        // Only waiting frames are released; a frame already returned by poll belongs to its taker.
        for (FrameData frame : frames) {
            frame.release();
        }
        frames.clear();
    }
}
