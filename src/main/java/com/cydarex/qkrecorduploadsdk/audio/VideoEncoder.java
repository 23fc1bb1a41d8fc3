/*
 * Turns camera preview frames into encoded video frames in two stages. onPreviewFrame runs on the
 * camera callback thread: it serves snapshot requests, drops frames that arrive faster than
 * videoFrameRate, and passes each kept NV21 buffer through AudioFrameRecycleCache, handing the
 * camera a fresh pooled buffer in its place. run works on the worker thread: it opens a native
 * video encoder and encodes each queued frame into the reused outputBuffer. It copies the result
 * into a VideoFrame, queues it on VideoFramePool while upload is enabled, and closes the encoder
 * when the loop ends.
 */
package com.cydarex.qkrecorduploadsdk.audio;

import android.hardware.Camera;
import android.os.Process;

import com.cydarex.qkrecorduploadsdk.RecordContext;
import com.cydarex.qkrecorduploadsdk.bean.MediaInfo;
import com.cydarex.qkrecorduploadsdk.frame2.FrameData;
import com.cydarex.qkrecorduploadsdk.frame2.VideoFrame;
import com.cydarex.qkrecorduploadsdk.jni.CydarexLiveJni;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.frame.VideoFramePool;
import com.cydarex.qkrecorduploadsdk.util.Logger2;
import com.cydarex.qkrecorduploadsdk.util.StorageUtils;

public final class VideoEncoder extends PreviewEncoderBase {
	private volatile long firstTimestamp = -1;
	private volatile long lastFrameIndex = -1;
	private volatile byte[] outputBuffer = null;
	/**
	 * Initializers run after super(mediaInfo) has set mediaInfo; the 20 fps that CameraController
	 * sets gives 50 ms.
	 */
	private volatile double frameIntervalMs = 1000.0
			/ (double) mediaInfo.videoFrameRate;

	public VideoEncoder(MediaInfo mediaInfo) {
		super(mediaInfo);
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
		// Holds one raw NV21 frame at the destination size, e.g. 320x240 gives 115200 bytes; its
		// length is the capacity handed to the encoder.
		outputBuffer = new byte[mediaInfo.videoDstWidth
				* mediaInfo.videoDstHeight * 3 / 2];
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		// Snapshots are served before the running and video checks, so they work even while not
		// recording.
		if (snapshotRequested.get()) {
			synchronized (snapshotPath) {
				snapshotRequested.set(false);
				saveSnapshot(data, snapshotPath);
			}
		}
		long currentTimestamp = StorageUtils.currentTimeMillis() - startTime;
		// Each buffer must go back to the camera, which discards frames when no callback buffer is
		// queued.
		if (!(running.get() && videoEnabled.get())) {
			camera.addCallbackBuffer(data);
			return;
		}
		if (firstTimestamp < 0) {
			firstTimestamp = currentTimestamp;
		}
		// drop frames that arrive faster than the configured frame rate
		long frameIndex = Math.round((currentTimestamp - firstTimestamp)
				/ frameIntervalMs);
		// Example at 50 ms intervals: frames arriving 0, 30, 60 and 95 ms after the first get
		// indices 0, 1, 1 and 2, so the 60 ms frame is dropped.
		if (frameIndex <= lastFrameIndex) {
			camera.addCallbackBuffer(data);
			return;
		}
		lastFrameIndex = frameIndex;
		// The kept data array now belongs to the queued frame, so the camera gets a new pooled
		// buffer of the same size instead.
		camera.addCallbackBuffer(PooledByteFrame.obtainBuffer(data.length));
		PooledByteFrame vf = PooledByteFrame.obtain();
		vf.setBuffer(data);
		vf.setLength(data.length);
		vf.setTimestamp(currentTimestamp);
		AudioFrameRecycleCache.getInstance().add(vf);
	}

	@Override
	public final void run() {
		Logger2.info("H264 called : %d", Thread.currentThread().getId());
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
		long videoHandle = 0;
		long handle = CydarexLiveJni.initVideoEncoder(mediaInfo.screenRotation,
				mediaInfo.videoSrcWidth, mediaInfo.videoSrcHeight,
				mediaInfo.videoDstWidth, mediaInfo.videoDstHeight,
				mediaInfo.videoFrameRate, mediaInfo.videoBitRate);
		if (0 == handle) {
			Logger2.error("CydarexLiveJni.initVideoEncoder failed");
			MessageDispatcher.getInstance()
					.sendEmptyMessage(RecordContext.MSG_INIT_CAMERA_FAILED);
			return;
		}
		videoHandle = handle;
		FrameData vbf = null;
		while (running.get()) {
			vbf = AudioFrameRecycleCache.getInstance().poll(10);
			if (null == vbf) {
				continue;
			}
			// Frames queued before recording was disabled are released unencoded.
			if (!videoEnabled.get()) {
				vbf.release();
				continue;
			}
			// Index 0 is input (capacity, requested type 3, input timestamp) and index 1 receives
			// output (byte count, frame type, output timestamp).
			int[] inOutBuffer = new int[2];
			long[] pts = new long[2];
			int[] frameTypes = new int[2];
			inOutBuffer[0] = outputBuffer.length;
			frameTypes[0] = 3;
			pts[0] = vbf.getTimestamp();
			int ret = CydarexLiveJni.encodeVideoFrame(videoHandle,
					vbf.getBuffer(), vbf.getLength(), outputBuffer, inOutBuffer,
					frameTypes, pts);
			// The input is released as soon as the call returns; the encoded bytes are in
			// outputBuffer.
			vbf.release();
			if (0 != ret) {
				Logger2.error("CydarexLiveJni.encodeVideoFrame failed");
				// A native failure stops this worker for good; the encoder is still closed below.
				break;
			}
			if (0 == inOutBuffer[1]) {
				Logger2.info("CydarexLiveJni.encodeVideoFrame,cache this frame");
				continue;
			}
			// Copied out because the next encode overwrites outputBuffer.
			VideoFrame vf = VideoFrame.obtain(inOutBuffer[1]);
			System.arraycopy(outputBuffer, 0, vf.getBuffer(), 0, inOutBuffer[1]);
			vf.setLength(inOutBuffer[1]);
			vf.setTimestamp(pts[1]);
			// Native type 2 becomes frame type 1, and any other value becomes 2.
			if (frameTypes[1] == 2) {
				vf.setFrameType(1);
			} else {
				vf.setFrameType(2);
			}
			if (uploadEnabled.get()) {
				VideoFramePool.getInstance().add(vf);
			}
		}
		if (0 != videoHandle) {
			CydarexLiveJni.closeVideoEncoder(videoHandle);
		}
	}
}
