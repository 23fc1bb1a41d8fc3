/*
 * Singleton that owns the camera controller and splits a recording into timed MP4 segments.
 * openCamera creates a CameraController and keeps the surface, size, camera id, rotation and
 * mirroring so that switchCamera can rebuild it. startRecording prepares the directory and the
 * file prefix, then startSegment launches an Mp4RecordTask and a Timer whose RecordTimerTask rolls
 * over to a new segment after segmentSeconds. stopSegment waits for the task to end and posts
 * MSG_FILERECORD_END. The shared frame pools and audio caches are cleared when recording starts
 * and when a controller is released.
 */
package com.cydarex.qkrecorduploadsdk.record;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.cydarex.qkrecorduploadsdk.RecordContext;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.camera.CameraController;
import com.cydarex.qkrecorduploadsdk.audio.AudioFrameCache;
import com.cydarex.qkrecorduploadsdk.audio.AudioFrameRecycleCache;
import com.cydarex.qkrecorduploadsdk.frame.AudioFramePool;
import com.cydarex.qkrecorduploadsdk.frame.Mp4RecordTask;
import com.cydarex.qkrecorduploadsdk.frame.VideoFramePool;
import com.cydarex.qkrecorduploadsdk.util.Logger2;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

/**
 * 拍照或录视频
 */
public final class CameraRecorder {
	private static CameraRecorder instance = new CameraRecorder();

	public static CameraRecorder getInstance() {
		return instance;
	}

	/**
	 * This is null when no camera is open or when start failed, and most public methods log and
	 * return early in that case.
	 */
	public volatile CameraController encoder = null;
	private volatile Timer recordTimer = null;
	private volatile Mp4RecordTask recordThread = null;
	private volatile String subDir = null;
	private volatile String savePath;
	/**
	 * These keep the values from the last openCamera call, and switchCamera reuses them to restart
	 * the controller with the same settings.
	 */
	private int width, height, cameraId, rotation;
	private boolean flipped;
	private SurfaceHolder surfaceHolder;
	/**
	 * Segment length in seconds, 900 by default. The field is static, so a change applies to every
	 * timer scheduled afterwards.
	 */
	public static int segmentSeconds = 900;	// second
	/**
	 * Empty means no session is active. startRecording fills it once and resetRecording clears it,
	 * so all segments of one session share the prefix and differ only by fileIndex.
	 */
	private String filePrefix = "";
	private String currentFile;
	/**
	 * Counts the segments of the current session and is reset to 0 only when a new prefix is made.
	 */
	private int fileIndex;
	private boolean audioEnabled;
	private volatile long startTime = 0;

	/**
	 * Empties the video and audio frame pools and both audio caches, and runs after a controller
	 * is released.
	 */
	private static void releaseEncoders() {
		VideoFramePool.getInstance().clear();
		AudioFramePool.getInstance().clear();
		AudioFrameRecycleCache.getInstance().clear();
		AudioFrameCache.getInstance().clear();
	}

	/**
	 * Closes any running segment first, so two record tasks never run at once from repeated calls.
	 */
	final void startSegment() {
		stopSegment();
		if (encoder == null) {
			Logger2.error("liveEncoder is NULL");
			return;
		}

		// For example, savePath "/sd/rec", subDir "u1", prefix "P" and index 3 give
		// "/sd/rec/u1/P_3.mp4".
		currentFile = savePath + File.separator + subDir + "/" + filePrefix + "_" + String.valueOf(fileIndex) + ".mp4";
		fileIndex++;
		recordThread = new Mp4RecordTask(encoder.getMediaInfo(), savePath, currentFile);
		recordThread.start();

		// 开启定时器
		cancelTimer();

		recordTimer = new Timer();
		// The timer fires once, after 900 s = 900000 ms by default. RecordTimerTask then calls
		// startSegment, which schedules a fresh timer, so each segment gets its own timer.
		recordTimer.schedule(new RecordTimerTask(this), segmentSeconds * 1000);
		Logger2.info("startRecord succ");
	}

	/**
	 * Returns after a log when no segment runs, which lets startSegment, pauseCapture and
	 * resetRecording call it without checking first.
	 */
	final void stopSegment() {
		if (recordThread == null) {
			Logger2.error("recordThread is NULL");
			return;
		}
		recordThread.stopRunning();
		try {
			// Waits for the task to finish writing before the end message is sent, and
			// recordThread is cleared even if the wait is interrupted.
			recordThread.join();
		} catch (InterruptedException e) {

		} finally {
			recordThread = null;
		}

		// The timer is cancelled here as well, so a stop from outside does not leave it to start
		// another segment later.
		cancelTimer();
		String fileName = currentFile;
		Bundle bundle = new Bundle();
		bundle.putString(Code.RESULT_CODE, Code.RESULT_OK);
		bundle.putString("fileName", fileName);
		// Listeners receive RESULT_OK and the full path of the finished segment under "fileName".
		MessageDispatcher.getInstance().sendMessage(RecordContext.MSG_FILERECORD_END, bundle);
	}

	private void cancelTimer() {
		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
	}

	/**
	 * Fills five characters with digits from '0' to '9', starting at the last index. The result is
	 * appended to the millisecond timestamp in the file prefix.
	 */
	private static String randomDigits() {
		Random rand = new Random();
		char[] s = new char[5];
		for (int i = s.length; i > 0; ) {
			s[--i] = (char) ('0' + rand.nextInt(10));
		}
		return new String(s);
	}

	/**
	 * x and y are a touch point in a view of width by height pixels. The method returns without
	 * focusing when there is no controller, no camera, or no support for focus areas.
	 */
	public final void manualFocus(float x, float y, int width, int height, Camera.AutoFocusCallback cb) {
		if (encoder == null) {
			Logger2.error("liveEncoder == null");
			return;
		}

		Camera cam = encoder.getCamera();
		Logger2.debug("manulFocus() called");
		if (cam == null) {
			return;
		}

		Camera.Parameters parameters = cam.getParameters();
		int maxFocusAreas = parameters.getMaxNumFocusAreas();
		Logger2.debug("manulFocus() mm=" + maxFocusAreas);
		if (maxFocusAreas <= 0) {
			return;
		}

		ArrayList<Camera.Area> list = new ArrayList<>();
		// Maps the point into the camera area range -1000..1000, so x 540 of width 1080 gives 0
		// and x 0 gives -1000. The focus area is a 40 by 40 square around that point with weight
		// 1000.
		int centerX = (int) ((x / width) * 2000 - 1000);
		int centerY = (int) ((y / height) * 2000 - 1000);
		Rect rect = new Rect(centerX - 20, centerY - 20, centerX + 20, centerY + 20);
		list.add(new Camera.Area(rect, 1000));
		// Any error while applying the parameters or starting focus is printed and then ignored.
		try {
            parameters.setFocusAreas(list);
		    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            cam.setParameters(parameters);
            cam.autoFocus(cb);
        } catch (Throwable throwable) {
		    throwable.printStackTrace();
		}
    }

	// 前后摄像头切换
	public final void switchCamera(int newCameraId) {
		// The recording state is read before pauseCapture clears recordThread, and it decides
		// whether recording restarts on the new camera.
		boolean isRecording = (recordThread != null);
		pauseCapture();
		if (encoder != null) {
			Logger2.info("switchCamera newCameraId : %d", newCameraId);
			encoder.release();
			encoder = null;
		}
		releaseEncoders();

		encoder = new CameraController();
		cameraId = newCameraId;
		// If the start fails, encoder stays null, and the restart below only logs and returns.
		if (!encoder.start(surfaceHolder, width, height, cameraId, rotation, flipped)) {
			encoder = null;
		}

		// The restart reuses the saved directory, sub directory and audio setting, and
		// pauseCapture keeps filePrefix, so the numbering continues with the next fileIndex.
		if (isRecording) {
			startRecording(audioEnabled, savePath, subDir);
		}
	}

	public final void autoFocus(boolean enabled, Camera.AutoFocusCallback cb) {
	    if (encoder == null) {
	        Logger2.error("liveEncoder == null");
	        return;
        }
		// When enabled is false, a focus run still starts, but without a callback.
		if (enabled) {
            encoder.getCamera().autoFocus(cb);
        } else {
		    encoder.getCamera().autoFocus(null);
        }
	}

	// 启动录制线程
	public final void startRecording(boolean enableAudio, String dir, String user) {
		if (encoder == null) {
			Logger2.error("liveEncoder is NULL");
			return;
		}
		// 清空缓存
		VideoFramePool.getInstance().clear();
		AudioFramePool.getInstance().clear();

		// Creates dir/user so that the segment path built in startSegment has an existing parent.
		String path = dir + File.separator + user;
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		audioEnabled = enableAudio;
		savePath = dir;
		subDir = user;

		// A non-empty prefix means a session paused by pauseCapture or switchCamera, and keeping
		// it continues the same file numbering.
		if (filePrefix.isEmpty()) {
			// The prefix is the time to the millisecond as 17 digits followed by five random
			// digits, 22 characters in all.
			String now = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
			this.filePrefix = now + CameraRecorder.randomDigits();
			fileIndex = 0;
		}
		encoder.startUpload();
		startSegment();
		encoder.startRecording();
		setAudioEnabled(enableAudio);
	}

	// 开启摄像头
	public final boolean openCamera(SurfaceHolder holder, int width, int height, int cameraId, int rotation, boolean flipped) {
		// The settings are stored before start, so a later switchCamera can reuse them even if
		// this start fails. On failure the method returns false and leaves encoder null.
		this.surfaceHolder = holder;
		this.width = width;
		this.height = height;
		this.cameraId = cameraId;
		this.rotation = rotation;
		this.flipped = flipped;

		encoder = new CameraController();
		if (encoder.start(this.surfaceHolder, this.width, this.height, this.cameraId, this.rotation, this.flipped)) {
			return true;
		} else {
			encoder = null;
			return false;
		}
	}
	
	// 拍照
	public final boolean takePicture(String picPath) {
		String errorMsg = "";
		if (encoder == null) {
			errorMsg = "liveEncoder == null";
		} else if (picPath.indexOf(".jpg") != -1) {
			File file = new File(picPath);
			File f = new File(file.getParent());
			if (!f.exists()) {
				f.mkdirs();
			}
			return encoder.requestSnapshot(picPath);
		} else {
			errorMsg = "takePicture camera has no camera";
		}
		Logger2.error(errorMsg);
		return false;
	}
	
	// 是否打开闪光灯
	public final boolean setTorch(boolean enable) {
		if (encoder == null) {
			Logger2.error("liveEncoder == null");
			return false;
		}
		if (enable) {
			encoder.turnOnTorch();
		} else {
			encoder.turnOffTorch();
		}
		return true;
	}
	
	// 停止录像，关闭摄像头
	public final void stopCamera() {
		// Ends the session so that a later startRecording makes a new prefix, then releases the
		// controller and clears the shared pools.
		resetRecording();
		if (encoder != null) {
			Logger2.info("stopCamera");
			encoder.release();
			encoder = null;
		}
		CameraRecorder.releaseEncoders();
	}

	public final boolean setAudioEnabled(boolean enable) {
		if (encoder == null) {
			Logger2.error("liveEncoder == null");
			return false;
		}
		if (enable) {
			encoder.enableAudio();
		} else {
			encoder.disableAudio();
		}
		return true;
	}

	// 暂停录制
	public final void pauseCapture() {
		// Ends the current segment and stops the controller upload but keeps filePrefix, so the
		// next startRecording continues the numbering.
		stopSegment();
		if (encoder == null) {
			Logger2.error("liveEncoder is NULL");
			return;
		}
		encoder.stopUpload();
	}

	/**
	 * Works like pauseCapture but also stops controller recording and clears filePrefix, so the
	 * next startRecording starts a new session at index 0.
	 */
	public final void resetRecording() {
		stopSegment();
		if (encoder == null) {
			Logger2.error("liveEncoder is NULL");
			return;
		}
		encoder.stopRecording();
		encoder.stopUpload();
		filePrefix = "";
	}

	public final Camera getCamera() {
		if (encoder == null) {
			Logger2.error("liveEncoder == null");
			return null;
		}
		return encoder.getCamera();
	}
}
