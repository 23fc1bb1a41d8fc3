/*
 * Drives camera capture and the capture workers. start finds and opens a camera and fills the
 * shared MediaInfo with rotation, frame rate, source and destination sizes and bitrate. It then
 * sets an NV21 preview, creates VideoEncoder as the preview callback plus AudioEncoder and
 * AudioRecordThread, all holding that one MediaInfo, and starts them. Recording, mute and upload
 * calls only flip encoder flags, so they take effect only between a successful start and release.
 * release signals the workers to stop, frees the camera, then joins each thread and clears the
 * fields.
 */
package com.cydarex.qkrecorduploadsdk.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;

import com.cydarex.qkrecorduploadsdk.bean.MediaInfo;
import com.cydarex.qkrecorduploadsdk.audio.AudioEncoder;
import com.cydarex.qkrecorduploadsdk.audio.AudioRecordThread;
import com.cydarex.qkrecorduploadsdk.audio.EncoderBase;
import com.cydarex.qkrecorduploadsdk.audio.PooledByteFrame;
import com.cydarex.qkrecorduploadsdk.audio.PreviewEncoderBase;
import com.cydarex.qkrecorduploadsdk.audio.VideoEncoder;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraController {
	private SurfaceHolder surfaceHolder;
	private int cameraIndex = 0;
	private Camera camera = null;

	/**
	 * Picks the target size in computeVideoSize; values outside 2..8 fall back to the level 1
	 * size.
	 */
	private int resolutionLevel = 1;
	/**
	 * Shifted left by 10 in computeVideoSize, so 200 gives 204800.
	 */
	private int bitRate = 200;

	/**
	 * Shared by reference with all three workers, so it must be fully filled before they are
	 * built.
	 */
	private volatile MediaInfo mediaInfo = new MediaInfo();

	private PreviewEncoderBase videoEncoder = null;
	private AudioRecordThread audioRecordThread = null;
	private EncoderBase audioEncoder = null;
	private boolean videoStabilization = false;

	// Prefers sizes with the requested aspect ratio (16:9 or 4:3), then picks the one closest in area.
	private static Size chooseFitSize(List<Camera.Size> sizes, final int width, final int height) {
		// Returns null for a null or empty list; any target that is not exactly 16:9 is matched
		// against 4:3 sizes, and all sizes are used when none match the ratio.
		Logger2.debug("getFitSize() called");
		Size retSize = null;
		if ((null != sizes) && (false == sizes.isEmpty())) {
			List<PreviewSize> sizeVector = new ArrayList<PreviewSize>();
			if (width * 9 == height * 16) {
				for (Size s : sizes) {
					if (s.width * 9 == s.height * 16) {
						sizeVector.add(new PreviewSize(s));
					}
				}
			} else {
				for (Size s : sizes) {
					if (s.width * 3 == s.height * 4) {
						sizeVector.add(new PreviewSize(s));
					}
				}
			}
			if (true == sizeVector.isEmpty()) {
				for (Size s : sizes) {
					sizeVector.add(new PreviewSize(s));
				}
			}
			// Sorted by ascending area, the loop walks while the area difference keeps shrinking
			// and stops at an exact match or at the first size that is no closer, returning the
			// one before it; e.g. target 320x240 with 160x120 and 640x480 returns 160x120, and
			// running off the end returns the largest.
			Collections.sort(sizeVector);
			int minDiff = Integer.MAX_VALUE;
			int i;
			for (i = 0; i < sizeVector.size(); ++i) {
				PreviewSize min = sizeVector.get(i);
				final int diff = Math.abs(min.getWidth() * min.getHeight() - width * height);
				if ((diff != 0) && (minDiff > diff)) {
					minDiff = diff;
				} else {
					if (0 == diff) {
						retSize = min.getSize();
					} else {
						retSize = sizeVector.get(i - 1).getSize();
					}
					break;
				}
			}
			if (i == sizeVector.size()) {
				retSize = sizeVector.get(sizeVector.size() - 1).getSize();
			}
		}
		return retSize;
	}

	/**
	 * Opens the first camera with the given facing; returns null when none matches or when
	 * querying or opening throws.
	 */
	private static Camera openCameraByFacing(int facing) {
		Camera camera = null;
		try {
			int cameraCount = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int i = 0; i < cameraCount; ++i) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == facing) {
					camera = Camera.open(i);
					break;
				}
			}
		} catch (Exception e) {
		}
		return camera;
	}

	/**
	 * Needs an open camera and screenRotation already set. The source size is the supported
	 * preview size chosen for the level's target, and the destination is the target itself: level
	 * 2 keeps the initial 640x480, levels 3 to 8 use 320x180, 512x288, 640x360, 768x432, 1024x576
	 * and 1280x720, and any other value uses 320x240.
	 */
	private void computeVideoSize() {
		List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
		int fitWidth = 640;
		int fitHeight = 480;
		switch (resolutionLevel) {
			case 1:
			default:
				fitWidth = 320;
				fitHeight = 240;
				Size size1 = chooseFitSize(sizes, fitWidth, fitHeight);
				mediaInfo.videoSrcWidth = size1.width;
				mediaInfo.videoSrcHeight = size1.height;
				mediaInfo.videoDstWidth = fitWidth;
				break;
			case 3:
				fitWidth = 320;
				fitHeight = 180;
				Size size3 = chooseFitSize(sizes, fitWidth, fitHeight);
				mediaInfo.videoSrcWidth = size3.width;
				mediaInfo.videoSrcHeight = size3.height;
				mediaInfo.videoDstWidth = fitWidth;
				break;
			case 4:
				fitWidth = 512;
				fitHeight = 288;
				Size size4 = chooseFitSize(sizes, fitWidth, fitHeight);
				mediaInfo.videoSrcWidth = size4.width;
				mediaInfo.videoSrcHeight = size4.height;
				mediaInfo.videoDstWidth = fitWidth;
				break;
			case 5:
				fitWidth = 640;
				fitHeight = 360;
				Size size5 = chooseFitSize(sizes, fitWidth, fitHeight);
				mediaInfo.videoSrcWidth = size5.width;
				mediaInfo.videoSrcHeight = size5.height;
				mediaInfo.videoDstWidth = fitWidth;
				break;
			case 6:
				fitWidth = 768;
				fitHeight = 432;
				Size size6 = chooseFitSize(sizes, fitWidth, fitHeight);
				mediaInfo.videoSrcWidth = size6.width;
				mediaInfo.videoSrcHeight = size6.height;
				mediaInfo.videoDstWidth = fitWidth;
				break;
			case 7:
				fitWidth = 1024;
				fitHeight = 576;
				Size size7 = chooseFitSize(sizes, fitWidth, fitHeight);
				mediaInfo.videoSrcWidth = size7.width;
				mediaInfo.videoSrcHeight = size7.height;
				mediaInfo.videoDstWidth = fitWidth;
				break;
			case 8:
				fitWidth = 1280;
				fitHeight = 720;
				Size size8 = chooseFitSize(sizes, fitWidth, fitHeight);
				mediaInfo.videoSrcWidth = size8.width;
				mediaInfo.videoSrcHeight = size8.height;
				mediaInfo.videoDstWidth = fitWidth;
				break;
			case 2:
				Size size2 = chooseFitSize(sizes, fitWidth, fitHeight);
				mediaInfo.videoSrcWidth = size2.width;
				mediaInfo.videoSrcHeight = size2.height;
				mediaInfo.videoDstWidth = fitWidth;
				break;
		}
		mediaInfo.videoDstHeight = fitHeight;
		// Any rotation turns both sizes portrait, e.g. 320x240 becomes 240x320.
		if (mediaInfo.screenRotation != 0) {
			int editSize = mediaInfo.videoDstWidth;
			mediaInfo.videoDstWidth = mediaInfo.videoDstHeight;
			mediaInfo.videoDstHeight = editSize;

			editSize = mediaInfo.videoSrcWidth;
			mediaInfo.videoSrcWidth = mediaInfo.videoSrcHeight;
			mediaInfo.videoSrcHeight = editSize;
		}
		mediaInfo.videoBitRate = (bitRate << 10);
		Logger2.info("screenRotation=%d,srcWidth=%d,srcHeight=%d,dstWidth=%d,dstHeight=%d,bitrate=%d,framerate=%d",
				mediaInfo.screenRotation,
				mediaInfo.videoSrcWidth, mediaInfo.videoSrcHeight,
				mediaInfo.videoDstWidth, mediaInfo.videoDstHeight,
				mediaInfo.videoBitRate, mediaInfo.videoFrameRate);
	}

	public final Camera getCamera() {
		return camera;
	}

	/**
	 * Returns false when no camera opens or when any setup step throws; in the latter case
	 * everything already built is released.
	 */
	public final boolean start(SurfaceHolder surfaceHolder, int resolutionLevel, int bitRate, int cameraFacing,
			int horizontal, boolean videoStabilization) {
		this.surfaceHolder = surfaceHolder;
		this.resolutionLevel = resolutionLevel;
		this.bitRate = bitRate;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int realCameraIndex = 0;
		int totalCameraCount = Camera.getNumberOfCameras();
		int i;
		// Looks for an index whose facing matches; when none does, index 0 is used after a
		// warning.
		for (i = 0; i < totalCameraCount; ++i) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == cameraFacing) {
				realCameraIndex = i;
				break;
			}
		}
		if (i == totalCameraCount) {
			Logger2.warn("not find real camera id");
		}
		cameraIndex = realCameraIndex;
		this.videoStabilization = videoStabilization;

		mediaInfo.videoFrameRate = 20;

		// A zero horizontal means no rotation; otherwise camera index 0 gets 90 and any other
		// index gets -90, the value saveSnapshot and the native encoder receive.
		if (horizontal == 0) {
			mediaInfo.screenRotation = 0;
		} else {
			if (cameraIndex == 0) {
				mediaInfo.screenRotation = 90;
			} else {
				mediaInfo.screenRotation = -90;
			}
		}

		try {
			camera = null;
			// The camera actually opened is chosen by cameraIndex: 1 opens the first front camera,
			// and anything else opens the first back camera.
			if (cameraIndex == 1) {
				camera = openCameraByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
			} else {
				camera = openCameraByFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
			}
			boolean bError = false;
			if (camera == null) {
				bError = true;
				Logger2.warn("null == camera");
			} else {
				if (mediaInfo.screenRotation != 0) {
					camera.setDisplayOrientation(90);
				}
				computeVideoSize();
				Camera.Parameters params = camera.getParameters();
				params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
				int previewWidth = 0;
				int previewHeight = 0;
				// computeVideoSize swapped the source size for rotation, so it is swapped back
				// here to the size as the camera reports it.
				if (mediaInfo.screenRotation == 0) {
					previewWidth = mediaInfo.videoSrcWidth;
					previewHeight = mediaInfo.videoSrcHeight;
				} else {
					previewWidth = mediaInfo.videoSrcHeight;
					previewHeight = mediaInfo.videoSrcWidth;
				}
				params.setPreviewSize(previewWidth, previewHeight);
				params.setPreviewFormat(ImageFormat.NV21);
				camera.setParameters(params);
				if (videoStabilization) {
					Camera.Parameters nativeParameters = camera.getParameters();
					if (nativeParameters.isVideoStabilizationSupported()) {
						Logger2.info("camera video stabilization");
						nativeParameters.setVideoStabilization(true);
						camera.setParameters(nativeParameters);
					}
				}
				bError = false;
			}
			if (bError) {
				Logger2.warn("initCamera failed");
				return false;
			}
			camera.setPreviewDisplay(surfaceHolder);

			// Encoders are built only after computeVideoSize, since VideoEncoder takes its output
			// buffer size and frame interval from mediaInfo at construction.
			videoEncoder = new VideoEncoder(mediaInfo);
			audioEncoder = new AudioEncoder(mediaInfo);
			audioRecordThread = new AudioRecordThread(mediaInfo);

			camera.setPreviewCallbackWithBuffer(videoEncoder);
			// One NV21-sized buffer (width*height*3/2, e.g. 320x240 gives 115200) primes the
			// callback; VideoEncoder supplies a buffer back for each frame after that.
			camera.addCallbackBuffer(PooledByteFrame.obtainBuffer(mediaInfo.videoSrcWidth * mediaInfo.videoSrcHeight
					* 3 / 2));
			camera.startPreview();
			audioRecordThread.start();
			audioEncoder.start();
			videoEncoder.start();
		} catch (Exception e) {
			Logger2.error(e);
			release();
			return false;
		}
		return true;
	}

	public final boolean requestSnapshot(final String savePath) {
		if (videoEncoder != null) {
			videoEncoder.requestSnapshot(savePath);
			return true;
		} else {
			return false;
		}
	}

	public final MediaInfo getMediaInfo() {
		return mediaInfo;
	}

	public final void turnOnTorch() {
		// Only camera index 0 is handled; getFlashMode returns null on a camera without flash, and
		// nothing is set then.
		if (cameraIndex != 0) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		String flashMode = parameters.getFlashMode();
		if (flashMode == null) {
			return;
		}
		try {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
		} catch (Exception ex) {
			Logger2.error(ex);
		}
	}

	public final void turnOffTorch() {
		// Same rules as turnOnTorch, but the flash check is done before the index check.
		Camera.Parameters parameters = camera.getParameters();
		String flashMode = parameters.getFlashMode();
		if (flashMode == null) {
			return;
		}
		if (cameraIndex != 0) {
			return;
		}
		try {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		} catch (Exception ex) {
			Logger2.error(ex);
		}
	}

	public final void release() {

		// Stop signals go out first so every worker can leave its loop while the camera is torn
		// down; the joins come last.
		if (audioRecordThread != null) {
			audioRecordThread.stopRunning();
		}
		if (audioEncoder != null) {
			audioEncoder.setEncodeEnabled(false);
			audioEncoder.stopRunning();
		}
		if (videoEncoder != null) {
			videoEncoder.setVideoEnabled(false);
			videoEncoder.stopRunning();
		}

		Logger2.info("fini");
		Logger2.info("begin...");

		try {
			if (camera != null) {
				// Clearing the callback before stopPreview keeps further frames from reaching
				// VideoEncoder.
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
			}
		} catch (Exception e) {
			Logger2.error(e);
		} finally {
			// camera is cleared even when shutdown throws, so getCamera returns null afterwards.
			camera = null;
		}
		Logger2.info("end...");
		if (audioRecordThread != null) {
			try {
				// Each join waits for that run loop to see the stop; the field is cleared even if
				// the join fails.
				audioRecordThread.join();
			} catch (Exception e) {
				Logger2.error(e);
			} finally {
				audioRecordThread = null;
			}
		}
		if (audioEncoder != null) {
			try {
				audioEncoder.join();
			} catch (Exception e) {
				Logger2.error(e);
			} finally {
				audioEncoder = null;
			}
		}
		if (videoEncoder != null) {
			try {
				videoEncoder.join();
			} catch (Exception e) {
				Logger2.error(e);
			} finally {
				videoEncoder = null;
			}
		}
	}

	/**
	 * Video is enabled before audio, and a missing audio encoder leaves video recording on;
	 * encoded frames reach the frame pools only after startUpload.
	 */
	public final void startRecording() {
		if (videoEncoder == null) {
			return;
		}
		videoEncoder.setVideoEnabled(true);
		if (audioEncoder == null) {
			return;
		}
		audioEncoder.setEncodeEnabled(true);
	}

	public final void stopRecording() {
		if (videoEncoder == null) {
			return;
		}
		videoEncoder.setVideoEnabled(false);
		if (audioEncoder == null) {
			return;
		}
		audioEncoder.setEncodeEnabled(false);
	}

	/**
	 * Muting only zeroes samples in AudioEncoder, so silent frames are still encoded.
	 */
	public final void enableAudio() {
		if (audioEncoder == null) {
			return;
		}
		audioEncoder.setAudioEnabled(true);
	}

	public final void disableAudio() {
		if (audioEncoder == null) {
			return;
		}
		audioEncoder.setAudioEnabled(false);
	}

	public final void startUpload() {
		// The two encoders are handled independently, so one missing encoder does not block the
		// other.
		if (audioEncoder != null) {
			audioEncoder.setUploadEnabled(true);
		}
		if (videoEncoder != null) {
			videoEncoder.setUploadEnabled(true);
		}
	}

	public final void stopUpload() {
		if (audioEncoder != null) {
			audioEncoder.setUploadEnabled(false);
		}
		if (videoEncoder != null) {
			videoEncoder.setUploadEnabled(false);
		}
	}
}
