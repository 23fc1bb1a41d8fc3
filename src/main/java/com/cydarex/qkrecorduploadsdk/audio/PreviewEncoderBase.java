/*
 * Base for camera preview consumers that run as worker threads and also receive preview frames as
 * the camera callback. Shared atomic flags gate video handling and upload. A snapshot request
 * stores a path and raises a flag, which the subclass callback checks on its next frame before
 * calling saveSnapshot. saveSnapshot rotates the NV21 frame when the screen rotation is 90 or -90
 * and writes the result as a JPEG.
 */
package com.cydarex.qkrecorduploadsdk.audio;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;

import com.cydarex.qkrecorduploadsdk.bean.MediaInfo;
import com.cydarex.qkrecorduploadsdk.util.StoppableWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PreviewEncoderBase extends StoppableWorker implements Camera.PreviewCallback {
	protected volatile MediaInfo mediaInfo;
	protected AtomicBoolean videoEnabled = new AtomicBoolean(false);
	protected AtomicBoolean uploadEnabled = new AtomicBoolean(false);

	protected AtomicBoolean snapshotRequested = new AtomicBoolean(false);
	protected String snapshotPath = "";

	/**
	 * The constructor sets this to 0, so VideoEncoder's now-minus-startTime timestamps are plain
	 * clock milliseconds.
	 */
	protected volatile long startTime = -1;

	public PreviewEncoderBase(MediaInfo mediaInfo) {
		this.mediaInfo = mediaInfo;
		startTime = 0;
	}

	/**
	 * Treats width and height as the source frame size; each output Y row is one source column
	 * read bottom to top, so a 4x2 frame becomes 2x4 with the same 12-byte NV21 length.
	 */
	private static byte[] rotateYuv90(byte[] nv21, final int width, final int height) {
		byte[] retVal = new byte[width * height * 3 / 2];
		int k = 0;
		for (int i = 0; i < width; i++) {
			for (int j = height - 1; j >= 0; j--) {
				retVal[k++] = nv21[width * j + i];
			}
		}
		final int yLength = k;
		// the interleaved chroma plane is written backwards from the end of the buffer
		k = yLength * 3 / 2 - 1;
		// Walks chroma pairs from the last column, writing byte i and then byte i-1 at descending
		// positions, which keeps each pair's byte order; width is assumed even.
		for (int i = width - 1; i > 0; i -= 2) {
			for (int j = 0; j < height / 2; j++) {
				retVal[k--] = nv21[yLength + width * j + i];
				retVal[k--] = nv21[yLength + width * j + (i - 1)];
			}
		}
		return retVal;
	}

	/**
	 * First transposes the frame into yuv (Y column by column, chroma two bytes at a time), then
	 * reverses the Y plane and the order of the chroma pairs into ret; a zero width or height
	 * skips the transpose and yields empty arrays.
	 */
	private static byte[] rotateYuvMinus90(byte[] nv21, final int width, final int height) {
		byte[] yuv = new byte[width * height * 3 / 2];
		final int ySize = width * height;
		final int uvHeight = height / 2;
		int k = 0;
		if (width != 0 && height != 0) {
			for (int i = 0; i < width; i++) {
				int nPos = 0;
				for (int j = 0; j < height; j++) {
					yuv[k] = nv21[nPos + i];
					k++;
					nPos += width;
				}
			}
			for (int i = 0; i < width; i += 2) {
				int nPos = ySize;
				for (int j = 0; j < uvHeight; j++) {
					yuv[k] = nv21[nPos + i];
					yuv[k + 1] = nv21[nPos + i + 1];
					k += 2;
					nPos += width;
				}
			}
		}

		byte[] ret = new byte[ySize * 3 / 2];
		k = 0;
		for (int i = ySize - 1; i >= 0; --i) {
			ret[k++] = yuv[i];
		}
		// Each pair is copied as yuv[i-1] then yuv[i], so the bytes within a pair keep their
		// order.
		for (int i = ySize * 3 / 2 - 1; i >= ySize; i -= 2) {
			ret[k++] = yuv[i - 1];
			ret[k++] = yuv[i];
		}
		return ret;
	}

	/**
	 * The path is stored before the flag is raised, and VideoEncoder.onPreviewFrame clears the
	 * flag before saving, so one request yields at most one snapshot.
	 */
	public final void requestSnapshot(final String savePath) {
		synchronized (snapshotPath) {
			snapshotPath = savePath;
			snapshotRequested.set(true);
		}
	}

	public final void setVideoEnabled(boolean enabled) {
		videoEnabled.set(enabled);
	}

	public final void saveSnapshot(byte[] previewFrame, final String savePath) {
		int screenRotation = mediaInfo.screenRotation;
		String rotation=screenRotation+"";
        Log.d("Rotation",rotation);
        Log.d("rotation111",rotation+"");
        int width = mediaInfo.videoSrcWidth;
		int height = mediaInfo.videoSrcHeight;
		// When rotated, CameraController swapped videoSrcWidth and videoSrcHeight, so passing
		// (height, width) gives the real camera frame size, and the rotated result matches the
		// videoSrcWidth by videoSrcHeight image written below.
		if (screenRotation == 90) {
			previewFrame = rotateYuv90(previewFrame, height, width);
		} else if (screenRotation == -90) {
			previewFrame = rotateYuvMinus90(previewFrame, height, width);
		}
		File fp = new File(savePath);
		// An existing file is left as is and no snapshot is written; the JPEG quality is 80.
		if (!fp.exists()) {
			try {
				fp.createNewFile();
				try (FileOutputStream outStream = new FileOutputStream(fp)) {
					YuvImage img = new YuvImage(previewFrame, ImageFormat.NV21,
							mediaInfo.videoSrcWidth, mediaInfo.videoSrcHeight, null);
					img.compressToJpeg(new Rect(0, 0, mediaInfo.videoSrcWidth,
							mediaInfo.videoSrcHeight), 80, outStream);
				}
			} catch (IOException e) {
				// Write failures are only printed; the requester is not told.
				e.printStackTrace();
			}
		}
	}

	public final void setUploadEnabled(boolean enabled) {
		uploadEnabled.set(enabled);
	}
}
