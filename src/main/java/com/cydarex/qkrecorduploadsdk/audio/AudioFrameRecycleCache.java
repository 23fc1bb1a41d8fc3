/*
 * Single shared frame queue that thins itself rather than dropping only the oldest frames. Once
 * six or more frames are held, adding a frame first releases every frame at an even position and
 * keeps the odd ones in their original order. The new frame is then appended.
 */
package com.cydarex.qkrecorduploadsdk.audio;

import java.util.ArrayList;
import java.util.List;

import com.cydarex.qkrecorduploadsdk.frame2.FrameData;
import com.cydarex.qkrecorduploadsdk.util.FrameQueue;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

/**
 * @ClassName: AudioFrameRecycleCache
 * @Description: 代理AudioFrame缓存数组，限制最多存有6个AudioFrame
 */
public final class AudioFrameRecycleCache extends FrameQueue {

    private static AudioFrameRecycleCache instance = new AudioFrameRecycleCache();

    public static AudioFrameRecycleCache getInstance() {
        return instance;
    }

    private AudioFrameRecycleCache() {
    }

    /**
     * @Title: AudioFrameRecycleCache
     * @Description: 如果达到6个，则隔帧销毁
     */
    @Override
    protected void enqueue(FrameData item) {
        if (item == null) {
            return;
        }

        if (frames.size() >= 6) {
            Logger2.debug("list full, size=%d", frames.size());
            int i = 0;
            // The queue is copied and cleared so that the kept frames can be re-added to it in
            // order while the copy is walked.
            List<FrameData> tempList = new ArrayList<FrameData>(frames);
            frames.clear();
            while (!tempList.isEmpty()) {
                FrameData frame = tempList.remove(0);
                // 隔帧销毁
                if ((i & 1) == 0) {
                    // Positions 0, 2 and 4 are released and 1, 3 and 5 kept, so six frames become
                    // three, then four with the new item.
                    frame.release();
                } else {
                    frames.add(frame);
                }
                i++;
            }
        }

        frames.add(item);
    }

}
