/*
 * Holds one shared, bounded queue of video frames that the MP4 recorder polls; each stored frame
 * is acquired on entry, and once 210 are held the oldest is released to make room.
 */
package com.cydarex.qkrecorduploadsdk.frame;

import com.cydarex.qkrecorduploadsdk.frame2.FrameData;
import com.cydarex.qkrecorduploadsdk.util.FrameQueue;

/**
 * 视频帧池
 */
public final class VideoFramePool extends FrameQueue 
{
	private static VideoFramePool instance = new VideoFramePool();

	private VideoFramePool()
	{
	}

	public static VideoFramePool getInstance()
	{
		return instance;
	}


	@Override
	protected final void enqueue(FrameData frame)
	{
		if (null == frame)
			return;
		if (frames.size() >= 210)
			frames.remove(0).release();
		frame.acquire();
		frames.add(frame);
	}

}
