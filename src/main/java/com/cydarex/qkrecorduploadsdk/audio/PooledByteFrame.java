/*
 * Pooled byte frame backed by a pool shared by this type. obtain() reuses a recycled frame or
 * builds one, obtainBuffer(length) takes an array for the given length from that pool, and
 * release() returns the frame to it.
 */
package com.cydarex.qkrecorduploadsdk.audio;

import com.cydarex.qkrecorduploadsdk.frame2.FrameData;
import com.cydarex.qkrecorduploadsdk.frame2.FramePool;

public final class PooledByteFrame extends FrameData {

    private static FramePool<PooledByteFrame> bufferPool = new FramePool<PooledByteFrame>(
            6, 1);

    private PooledByteFrame() {
        channels = 4;
    }

    public static byte[] obtainBuffer(int length) {
        return bufferPool.takeBuffer(length);
    }

    public static PooledByteFrame obtain() {
        PooledByteFrame item = bufferPool.takeFrame();
        if (item == null) {
            item = new PooledByteFrame();
        }
        return item;
    }

    @Override
    public void release() {
        bufferPool.recycle(this);
    }
}
