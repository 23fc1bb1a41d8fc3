/*
 * Single shared frame queue that drops the oldest frames instead of growing. Once six or more
 * frames are held, adding a frame first removes and releases the oldest half. Null items are
 * ignored.
 */
package com.cydarex.qkrecorduploadsdk.audio;

import com.cydarex.qkrecorduploadsdk.frame2.FrameData;
import com.cydarex.qkrecorduploadsdk.util.FrameQueue;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

public final class AudioFrameCache extends FrameQueue {

    private static AudioFrameCache instance = new AudioFrameCache();

    public static AudioFrameCache getInstance() {
        return instance;
    }

    private AudioFrameCache() {
    }

    /**
     * @Title: AudioFrameCache
     * @Description: 如果达到6个，则保留后一半
     */
    @Override
    protected void enqueue(FrameData item) {
        if (item == null) {
            return;
        }

        int size = frames.size();
        if (size >= 6) {
            Logger2.debug("list full, size=%d", size);
            // Integer division means six held frames lose the three oldest and end at four after
            // the add, while seven lose three and end at five.
            int keepCount = size / 2;
            for (int i = 0; i < keepCount; i++) {
                FrameData discard = frames.remove(0);
                discard.release();
            }
        }

        frames.add(item);
    }

}
