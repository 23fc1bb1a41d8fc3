/*
 * Wraps a camera Size so chooseFitSize can sort sizes by pixel area.
 */
package com.cydarex.qkrecorduploadsdk.camera;

import android.hardware.Camera.Size;

final class PreviewSize implements Comparable {

	private Size size;

	public PreviewSize(Size size) {
		this.size = size;
	}

	public final int getWidth() {
		return size.width;
	}

	public final int getHeight() {
		return size.height;
	}

	public final Size getSize() {
		return size;
	}

	/**
	 * Compares by area, e.g. 320x240 against 640x480 gives -230400.
	 */
	@Override
	public final int compareTo(Object other) {
		PreviewSize prevSize = (PreviewSize) other;
		return (size.width * size.height - prevSize.size.width
				* prevSize.size.height);
	}
}
