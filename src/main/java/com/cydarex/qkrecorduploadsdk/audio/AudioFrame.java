/*
 * Pooled audio frame. obtain() reuses a frame from a pool shared by this type or builds a new one,
 * obtainBuffer() takes a 2048-byte array from the same pool, and release() hands the frame back to
 * it.
 */
package com.cydarex.qkrecorduploadsdk.audio;

import com.cydarex.qkrecorduploadsdk.frame2.FrameData;
import com.cydarex.qkrecorduploadsdk.frame2.FramePool;

public final class AudioFrame extends FrameData {

    private static FramePool<AudioFrame> framePool = new FramePool<AudioFrame>(
            6, 1);

    private AudioFrame() {
        channels = 5;
    }

    public static AudioFrame obtain() {
        AudioFrame item = framePool.takeFrame();
        if (item == null) {
            item = new AudioFrame();
        }
        return item;
    }

    public static byte[] obtainBuffer() {
        return framePool.takeBuffer(2048);
    }

    @Override
    public void release() {
        framePool.recycle(this);
    }
}
