/*
 * Holds mutable capture and encoding settings for video and audio. Frame rate, key-frame interval,
 * AVC level and profile, and the audio format have defaults, while the source and target sizes and
 * the video bit rate start at zero.
 */
package com.cydarex.qkrecorduploadsdk.bean;

import com.cydarex.qkrecorduploadsdk.util.Logger2;

/**
 * 视频信息
 */
public class MediaInfo implements Cloneable {
	public int screenRotation = 0;
	public int videoFrameRate = 10;
	public int videoKeyFrameInterval = 2000;
	public int videoAvcLevel = 41;	// AVCLevel41
	public int videoAvcProfile = 77; // AVCProfileMain
	public int videoSrcWidth;
	public int videoSrcHeight;
	public int videoDstWidth;
	public int videoDstHeight;
	public int videoBitRate;
	public int audioChannels = 1;
	public int audioSampleRate = 32000;
	/**
	 * The default audio bit rate is 64000, twice the default sample rate.
	 */
	public int audioBitRate = 32000 * 2;
	public int AudioBitsPerSample = 16;

	public MediaInfo() {
	}

	@Override
	public MediaInfo clone() {
		try {
			return (MediaInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			Logger2.warn(e);
			return null;
		}
	}
}
