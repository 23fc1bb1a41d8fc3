/*
 * Video frames reuse one static pool of up to 100 frames and 100 buffers, with new buffers at
 * least 500 bytes, and every newly built frame starts with frame type 3.
 */
package com.cydarex.qkrecorduploadsdk.frame2;

public final class VideoFrame extends FrameData {
    private static FramePool<VideoFrame> pool = new FramePool(
            100, 500);

    private VideoFrame() {
        this.channels = 3;
    }

    public static VideoFrame obtain(int minBufLen) {
        VideoFrame frame = pool.takeFrame();
        if (frame == null)
            frame = new VideoFrame();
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
