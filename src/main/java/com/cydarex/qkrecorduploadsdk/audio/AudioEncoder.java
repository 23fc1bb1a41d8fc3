/*
 * Runs a worker loop that pulls raw audio frames from AudioFrameCache, treats them as 16-bit
 * little-endian samples, and silences or amplifies them according to the audio flag and the
 * RecordContext gain. It then passes them to a native encoder, and the encoded frames go to
 * AudioFramePool while upload is enabled. The native encoder handle is static, so it is created on
 * the first run and reused by later runs while it stays nonzero. Until the controller sets
 * encodeEnabled, incoming frames are drained and released without being encoded.
 */
package com.cydarex.qkrecorduploadsdk.audio;

import android.os.Process;

import com.cydarex.qkrecorduploadsdk.RecordContext;
import com.cydarex.qkrecorduploadsdk.bean.MediaInfo;
import com.cydarex.qkrecorduploadsdk.frame2.AudioFrame;
import com.cydarex.qkrecorduploadsdk.frame2.FrameData;
import com.cydarex.qkrecorduploadsdk.jni.CydarexLiveJni;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.frame.AudioFramePool;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.util.Arrays;

public final class AudioEncoder extends EncoderBase {
	private static int startCount = 0;
	/**
	 * Shared by all instances; zero means no encoder exists yet, and a nonzero value is reused as
	 * is by later runs.
	 */
	private static long audioEncoderHandle = 0;

	public AudioEncoder(MediaInfo mediaInfo) {
		super(mediaInfo);
	}

	@Override
	public final void run() {
		Logger2.info("AAC called : %d", Thread.currentThread().getId());
		// Index 0 carries the input to the native call (output capacity, input timestamp) and
		// index 1 receives its result (encoded byte count, output timestamp).
		int[] inOutBuffer = new int[2];
		long[] pts = new long[2];
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
		// Set to 1 after the first successful encode of this run, whose output is thrown away.
		int initPass = 0;
		startCount++;
		if (0 == audioEncoderHandle) {
			audioEncoderHandle = CydarexLiveJni.initAudioEncoder(
					mediaInfo.audioSampleRate, mediaInfo.audioBitRate);
		}
		if (0 == audioEncoderHandle) {
			Logger2.error("CydarexLiveJni.initAudioEncoder failed");
			// MSG_INIT_CAMERA_FAILED is also the message sent to report an encoder init failure.
			MessageDispatcher.getInstance().sendEmptyMessage(RecordContext.MSG_INIT_CAMERA_FAILED);
			return;
		}
		FrameData af = null;
		while (running.get()) {
			// A null result just loops back to the running check, which is how stopRunning ends
			// the thread.
			af = AudioFrameCache.getInstance().poll(30);
			if (null == af) {
				continue;
			}
			// Frames are released rather than left in the cache, so the capture side keeps
			// draining while encoding is off.
			if (!encodeEnabled.get()) {
				af.release();
				try {
					wait(5);
				} catch (Exception e) {
				}
				continue;
			}
			// The do/while(false) lets each break skip the gain step: a muted frame is zeroed but
			// still encoded, so the stream keeps its timing, and a gain of zero or less leaves the
			// samples unchanged.
			do {
				if (!audioEnabled.get()) {
					Arrays.fill(af.getBuffer(), (byte) 0);
					break;
				}
				if (RecordContext.getAudioGainControl() <= 0) {
					break;
				}
				int size = af.getLength();
				byte[] buffer = af.getBuffer();
				int gainRate = RecordContext.getAudioGainControl();
				for (int i = 0; i + 1 < size; i += 2) {
					// Scales each 16-bit little-endian sample by (100+gain)%, e.g. gain 50 turns
					// 40 into 60; values past the short range are clamped.
					int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
					sample = (sample * (gainRate + 100)) / 100;
					if (sample > Short.MAX_VALUE) {
						sample = Short.MAX_VALUE;
					} else if (sample < Short.MIN_VALUE) {
						sample = Short.MIN_VALUE;
					}
					buffer[i] = (byte) sample;
					buffer[i + 1] = (byte) (sample >> 8);
				}
			} while (false);
			// Checked again because another thread can clear the flag after the check above.
			if (encodeEnabled.get()) {
				// The output frame is sized to the input length, which is passed to the native
				// call as the capacity in inOutBuffer[0].
				FrameData encoded = AudioFrame.obtain(af.getLength());
				byte[] buffer = encoded.getBuffer();
				inOutBuffer[0] = buffer.length;
				pts[0] = af.getTimestamp();
				if (0 != CydarexLiveJni.encodeAudioFrame(audioEncoderHandle,
						af.getBuffer(), af.getLength(), buffer, inOutBuffer, pts)) {
					Logger2.warn("AacEncoder.encodeAudioFrame failed");
					encoded.release();
					af.release();
					continue;
				}
				// Drops only the first successful output of each run; a failed encode above does
				// not count.
				if (0 == initPass) {
					encoded.release();
					af.release();
					initPass = 1;
					continue;
				}
				af.release();
				// A zero length means the encoder kept the input without emitting output yet.
				if (0 == inOutBuffer[1]) {
					Logger2.warn("AacEncoder.encodeAudioFrame, cache this frame");
					encoded.release();
					continue;
				}
				encoded.setLength(inOutBuffer[1]);
				encoded.setTimestamp(pts[1]);
				// Audio frames carry type 3, apart from the 1 and 2 that VideoEncoder assigns.
				encoded.setFrameType(3);
				if (uploadEnabled.get()) {
					AudioFramePool.getInstance().add(encoded);
				}
			}// **if(encodeEnabled.get())**
		}// **while(running.get())**
		Logger2.info("AacEncoder.releaseAacContext");
	}
}
