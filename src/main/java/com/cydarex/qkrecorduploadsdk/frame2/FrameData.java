/*
 * Base for pooled, reference-counted frames. A subclass's obtain leaves the count at one, each
 * acquire adds one, and the subclass's release returns the frame to its pool once the count falls
 * to zero.
 */
package com.cydarex.qkrecorduploadsdk.frame2;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class FrameData {
	protected AtomicInteger refCount = new AtomicInteger();
	protected byte[] buffer = null;
	private int kind = 0;
	protected int channels = 0;
	
	private long timestamp = 0;

	public FrameData() {
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setBuffer(byte[] buf) {
		this.buffer = buf;
	}

	public final byte[] getBuffer() {
		return this.buffer;
	}

	public final FrameData acquire() {
		refCount.incrementAndGet();
		return this;
	}

	public abstract void release();

	/**
	 * Stores the value in kind, which getLength returns; nothing here ties it to the buffer size.
	 */
	public final void setLength(int aType) {
		this.kind = aType;
	}

	public final int getLength() {
		return this.kind;
	}
	
	public final void setFrameType(int channelNum) {
		this.channels = channelNum;
	}
	
	public final int getFrameType() {
		return this.channels;
	}
}
