/*
 * Audio frames are recycled through one static pool that keeps up to 100 frames and 100 buffers; a
 * buffer allocated from an empty pool is at least 20000 bytes.
 */
package com.cydarex.qkrecorduploadsdk.frame2;

public final class AudioFrame extends FrameData {
    private static FramePool<AudioFrame> pool = new FramePool(
            100, 20000);

    private AudioFrame() {
    }

    public static AudioFrame obtain(int minBufLen) {
        AudioFrame frame = pool.takeFrame();
        if (frame == null)
            frame = new AudioFrame();
        frame.buffer = pool.takeBuffer(minBufLen);
        frame.acquire();
        return frame;
    }

    @Override
    public void release() {
        if (this.refCount.decrementAndGet() == 0)
            pool.recycle(this);
    }
}
