/*
 * Base for the audio worker threads: holds the shared MediaInfo and three atomic flags that
 * controller calls set from one thread and the run loop reads on another; audio starts on, while
 * encoding and upload start off.
 */
package com.cydarex.qkrecorduploadsdk.audio;

import com.cydarex.qkrecorduploadsdk.bean.MediaInfo;
import com.cydarex.qkrecorduploadsdk.util.StoppableWorker;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EncoderBase extends StoppableWorker {
	protected volatile MediaInfo mediaInfo;
	private volatile int sampleDivisor;
	protected AtomicBoolean audioEnabled = new AtomicBoolean(true);
	protected AtomicBoolean encodeEnabled = new AtomicBoolean(false);
	protected AtomicBoolean uploadEnabled = new AtomicBoolean(false);

	public EncoderBase(MediaInfo mediaInfo) {
		this.mediaInfo = mediaInfo;
		// Integer result, e.g. 1024*1000/44100 = 23; a zero audioSampleRate throws
		// ArithmeticException here.
		sampleDivisor = (1024 * 1000 / mediaInfo.audioSampleRate);
	}

	public final void setAudioEnabled(boolean enabled) {
		audioEnabled.set(enabled);
	}

	public final void setEncodeEnabled(boolean enabled) {
		encodeEnabled.set(enabled);
	}

	public final void setUploadEnabled(boolean enabled) {
		uploadEnabled.set(enabled);
	}
}
