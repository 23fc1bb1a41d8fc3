/*
 * Static entry points for camera capture, recording, watermarking and ffmpeg-based file work such
 * as cutting, joining and converting. Most of them first check that the SDK is initialised, and
 * otherwise log an error and return early. Camera and recording calls go to the CameraRecorder
 * singleton and watermark calls go to the native bridge. Long file jobs run on new threads and
 * report back through the message dispatcher. writeTxtToFile writes "file path" lines, the list
 * format of ffmpeg's concat demuxer that tsListToMp4 takes as input. One process-wide audio gain
 * level is kept in an atomic integer.
 */
package com.cydarex.qkrecorduploadsdk;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.cydarex.qkrecorduploadsdk.bean.MediaInfo;
import com.cydarex.qkrecorduploadsdk.record.CameraRecorder;
import com.cydarex.qkrecorduploadsdk.jni.CydarexLiveJni;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * sdk主控制
 */
public class RecordContext {
	public final static int MSG_FILERECORD_END = 500;
	
	public final static int SCREEN_LANDSCAPE = 0; // landscape
	public final static int SCREEN_PORTRAIT = 1; // portrait
	
	/**
	 * Resolution presets numbered from 1; the numbers are codes, and only the names carry the
	 * dimensions.
	 */
	public final static int CAMERA_SIZE_320x240 = 1;
	public final static int CAMERA_SIZE_640x480 = 2;
	public final static int CAMERA_SIZE_320x180 = 3;
	public final static int CAMERA_SIZE_512x288 = 4;
	public final static int CAMERA_SIZE_640x360 = 5;
	public final static int CAMERA_SIZE_768x432 = 6;
	public final static int CAMERA_SIZE_1024x576 = 7;
	public final static int CAMERA_SIZE_1280x720 = 8;

	
	// 大、中、小LOGO
	public static final int LEFT_LOGO_SMALL = 0;
	public static final int LEFT_LOGO_MIDDLE = 1;
	public static final int LEFT_LOGO_LARGE = 2;
	public static final int RIGHT_LOGO_SMALL = 3;
	public static final int RIGHT_LOGO_MIDDLE = 4;
	public static final int RIGHT_LOGO_LARGE = 5;
	public static final int LEFT_BOTTOM_LOGO_SMALL = 6;
	public static final int LEFT_BOTTOM_LOGO_MIDDLE = 7;
	public static final int LEFT_BOTTOM_LOGO_LARGE = 8;
	public static final int RIGHT_BOTTOM_LOGO_SMALL = 9;
	public static final int RIGHT_BOTTOM_LOGO_MIDDLE = 10;
	public static final int RIGHT_BOTTOM_LOGO_LARGE = 11;
	
	public final static int MSG_INIT_CAMERA_FAILED = 9999001; // 初始化相机失败
	public final static int MSG_SDCARD_STATUS_ERROR = 9999002; // sd卡无效
	
	/**
	 * Gain level kept within 0 to 100 by setAudioGainControl; atomic, so a read on any thread sees
	 * the latest set value without locking.
	 */
	private static AtomicInteger audioGain = new AtomicInteger(0);
	
	/**
	 * 当前时间格式化为yyyyMMddHHmmssSSS
	 */
	static String getTimestamp() {
		// A new SimpleDateFormat on each call, since that class is not thread-safe; a time of
		// 14:05:09.007 makes the string end in 140509007.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
	}
	
	/**
	 * 拼接多个mp4文件
	 * 
	 * @param inputFiles 待拼接的文件路径，必须全部为mp4文件
	 * @param outputFile 输出文件，不存在时创建其父目录
	 * @param tempFile 缓存目录，先删除再重新创建
	 */
	public static void cancat(List<String> inputFiles, String outputFile, String tempFile) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return;
		}
		
		// The suffix test is case-sensitive, so "a.MP4" aborts the whole join; an empty list
		// passes and still starts a task.
		for (int i = 0; i < inputFiles.size(); i++) {
			if(!inputFiles.get(i).endsWith(".mp4")) {
				Logger2.error("contain NO mp4 file");
				return;
			}
		}
		
		Logger2.debug("RecordContextinputFiles.size=%s", inputFiles.size());
		File dstFile = new File(outputFile);
		// Only the parent directory is created here; the output file itself is written later by
		// the concat task.
		if (!dstFile.exists()) {
			dstFile.getParentFile().mkdirs();
		}
		File cacheDir = new File(tempFile);
		// The temp directory is wiped recursively and recreated empty, so leftovers from an
		// earlier join cannot mix into this one.
		RecordContext.deleteFile(cacheDir);
		cacheDir.mkdirs();
		// Returns at once; ConcatTask does the joining on its own thread.
		new Thread(new ConcatTask(inputFiles, tempFile, outputFile)).start();
	}
	
	static void convertMp4ToTs(String inputPath, String outputPath) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return;
		}
		// Remuxes with stream copy; h264_mp4toannexb turns H.264 from MP4's length-prefixed form
		// into the start-code form that MPEG-TS carries. Runs on the caller's thread and the
		// native result is discarded.
		String[] commands = {
				"ffmpeg",
				"-i",
				inputPath,
				"-vcodec",
				"copy",
				"-acodec",
				"copy",
				"-bsf:v",
				"h264_mp4toannexb",
				outputPath};
				Logger2.debug("commands___mp4ToTs=%s", Arrays.asList(commands));
		CydarexLiveJni.run(commands);
	}

	/**
	 * 按列表文件拼接ts片段为mp4
	 * 
	 * @return ffmpeg执行结果，未初始化时返回-1
	 */
	static int tsListToMp4(String listPath, String outputPath) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return -1;
		}
		// The concat demuxer reads the list file of "file path" lines. aac_adtstoasc converts the
		// ADTS AAC audio from the TS pieces into the form MP4 stores.
		String[] commands = {
				"ffmpeg",
				"-f",
				"concat",
				"-i",
				listPath,
				"-c",
				"copy",
				"-bsf:a",
				"aac_adtstoasc",
				outputPath};
		Logger2.debug("commands___tsListToMp4=%s", Arrays.asList(commands));
		return CydarexLiveJni.run(commands);
	}

	/**
	 * 获取camera
	 * 
	 * @return SDK未初始化时返回null
	 */
	public static Camera getCamera() {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return null;
		}
		return CameraRecorder.getInstance().getCamera();
	}
	
	
	public static MediaInfo getMediaInfo() {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return null;
		}
		return CameraRecorder.getInstance().encoder.getMediaInfo();
	}

	/**
	 * 新建文件
	 */
	public static File makeFilePath(String filePath, String fileName) {
		makeRootDirectory(filePath);
		File file = null;
		try {
			// Creates the directory first, then an empty file if absent. On an I/O error the stack
			// trace is printed and the File object is still returned, so the result alone does not
			// show that the file exists.
			file = new File(filePath + File.separator + fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 新建目录
	 * 
	 */
	public static void makeRootDirectory(String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				// mkdir creates only the last path element, and its boolean result is ignored, so
				// a missing parent leaves the directory uncreated with no log.
				file.mkdir();
			}
		} catch (Exception e) {
			Logger2.info("error:makeRootDirectory");
		}
	}

	/**
	 * 手动对焦
	 * 
	 */
	public static void manulFocus(float x, float y, int width, int height, Camera.AutoFocusCallback cb) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return;
		}
		CameraRecorder.getInstance().manualFocus(x, y, width, height, cb);
	}

	/**
	 * 截取mp4文件片段
	 * 
	 * @param sourcePath 源文件
	 * @param outPutPath 输出文件
	 * @param beginTime 开始点
	 * @param endTime 结束点
	 */
	public static void mergeVideo(String sourcePath, String outPutPath, String beginTime, String endTime) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return;
		}
		// Both strings are parsed as floats, which ffmpeg reads as seconds: begin "2.5" and end
		// "10" give duration "7.5". A non-numeric string throws NumberFormatException on the
		// caller's thread before any thread starts.
		String durationTime = "" + (Float.valueOf(endTime) - Float.valueOf(beginTime));
		Logger2.info("durationTime=%s", durationTime);
		File dstFile = new File(outPutPath);
		if (!dstFile.exists()) {
			dstFile.getParentFile().mkdirs();
		}
		// Completion arrives later as MSG_CUT_COMPLETE carrying the ffmpeg result code.
		new Thread(new CutVideoTask(beginTime, sourcePath, durationTime, outPutPath)).start();
	}

	/**
	 * 暂停拍摄
	 * 
	 */
	public static void pauseRecord() {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return;
		}
		CameraRecorder.getInstance().pauseCapture();
	}
	
	public static boolean setAudioGainControl(int level) {
		// Accepts 0 to 100 inclusive; 101 or -1 leaves the stored level unchanged and returns
		// false.
		if(level >= 0 && level <= 100) {
			audioGain.set(level);
			return true;
		}
		
		return false;
	}
	
	public static int getAudioGainControl() {
		return audioGain.get();
	}
	
	/**
	 * 设置自动对焦
	 * 
	 */
	public static void setAutoFocus(boolean autoFocus, Camera.AutoFocusCallback callback) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return;
		}
		CameraRecorder.getInstance().autoFocus(autoFocus, callback);
	}

	/**
	 * 水印位置设置
	 * 
	 * @param logoIndex {@link #LEFT_LOGO_LARGE LEFT_LOGO_LARGE} {@link #LEFT_LOGO_MIDDLE LEFT_LOGO_MIDDLE}
	 *        {@link #LEFT_LOGO_SMALL LEFT_LOGO_SMALL} {@link #RIGHT_LOGO_LARGE RIGHT_LOGO_LARGE}
	 *        {@link #RIGHT_LOGO_MIDDLE RIGHT_LOGO_MIDDLE} {@link #RIGHT_LOGO_SMALL RIGHT_LOGO_SMALL}
	 * @param padding_x 水平方向与视频输出界面间距
	 * @param padding_y 垂直方向与视频输出界面间距
	 */
	public static int setLogoInfo(int logoIndex, int padding_x, int padding_y, byte[] buffer, int width, int height) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return -1;
		}
		// The pixel buffer and its width and height pass unchanged to native code; the index picks
		// a corner and size from the logo constants.
		return CydarexLiveJni.setLogoInfo(logoIndex, padding_x, padding_y, buffer, width, height);
	}

	/**
	 * YUV420水印位置设置
	 * 
	 * @param logoIndex {@link #LEFT_LOGO_LARGE LEFT_LOGO_LARGE} {@link #LEFT_LOGO_MIDDLE LEFT_LOGO_MIDDLE}
	 *        {@link #LEFT_LOGO_SMALL LEFT_LOGO_SMALL} {@link #RIGHT_LOGO_LARGE RIGHT_LOGO_LARGE}
	 *        {@link #RIGHT_LOGO_MIDDLE RIGHT_LOGO_MIDDLE} {@link #RIGHT_LOGO_SMALL RIGHT_LOGO_SMALL}
	 * @param padding_x 水平方向与视频输出界面间距
	 * @param padding_y 垂直方向与视频输出界面间距
	 */

	public static int setYuv420LogoInfo(int logoIndex, int padding_x, int padding_y, byte[] buffer, int width, int height) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return -1;
		} 
		// Same as setLogoInfo, but the native side takes the buffer as YUV420.
		return CydarexLiveJni.setYuv420LogoInfo(logoIndex, padding_x, padding_y, buffer, width, height);
	}
	
	
	/**
	 * 打开摄像头预览
	 * 
	 * @param width 视频输出宽度
	 * @param height 视频输出高度
	 * @param videoCameraId 设置打开前置或者后置摄像头 {@link android.hardware.Camera.CameraInfo#CAMERA_FACING_BACK
	 *        CameraInfo.CAMERA_FACING_BACK} or {@link android.hardware.Camera.CameraInfo#CAMERA_FACING_FRONT
	 *        CameraInfo.CAMERA_FACING_FRONT}
	 * @param defaultCameraDegress 设置默认输出角度{@link #SCREEN_PORTRAIT SCREEN_PORTRAIT} {@link #SCREEN_LANDSCAPE
	 *        SCREEN_LANDSCAPE}
	 * @param manualFocus 是否手动聚焦设置 true:手动聚焦 false：自动聚焦
	 */

	public static boolean startCamera(SurfaceHolder holder, int width, int height, int videoCameraId, int defaultCameraDegress, boolean manualFocus) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return false;
		}
		try {
			// Any exception from opening the camera is logged and reported as false instead of
			// being thrown.
			return CameraRecorder.getInstance().openCamera(holder, width, height, videoCameraId, defaultCameraDegress, manualFocus);
		} catch (Exception e) {
			Logger2.warn(e);
			return false;
		}
	}

	/**
	 * 开始拍摄
	 * 
	 * @param audioUse 是否允许音频编码器 true：启用音频编码 false：不启用音频编码
	 * @param localVideoPath 拍摄视频文件资源存储路径
	 * @param fileName 拍摄视频文件资源名称
	 */
	public static boolean startRecord(boolean audioUse, String localVideoPath, String fileName) {
		// This overload skips the initialisation check; it needs only the OSS resource info and
		// returns false without recording when that is null.
		if(RecordSdkInfo.instance().getOssRes()==null){
			return false;
		}
		CameraRecorder.getInstance().startRecording(audioUse, localVideoPath, fileName);
		return true;
	}

	/**
	 * 开始拍摄
	 * 
     * @param audioUse 是否允许音频编码器 true：启用音频编码 false：不启用音频编码 
     * @param localVideoPath 拍摄视频文件资源存储路径 
     * @param fileName 拍摄视频文件资源名称
     * @param recordDurationTime 段视频拍摄时间长度，小于600时不生效
	 */
	public static boolean startRecord(boolean audioUse, String localVideoPath, String fileName, int recordDurationTime) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return false;
		}
		if(RecordSdkInfo.instance().getOssRes()==null){
			return false;
		}
		// Values below 600 are ignored with a warning and the previous segment length stays: 300
		// keeps the old value, 900 sets it to 900. segmentSeconds is static, so the value carries
		// into later recordings.
		if (recordDurationTime < 600) {
			Logger2.warn("recordDurationTime is smaller than 600");
		} else {
			CameraRecorder.segmentSeconds = recordDurationTime;
		}
		CameraRecorder.getInstance().startRecording(audioUse, localVideoPath, fileName);
		return true;
	}
	
	/**
	 * 停止相机
	 */
	public static void stopCamera() {
		// Forwards without the initialisation check used by the other camera calls.
		CameraRecorder.getInstance().stopCamera();
	}

	/**
	 * 停止拍摄
	 */
	public static void stopRecord() {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return;
		}
		CameraRecorder.getInstance().resetRecording();
	}

	/**
	 * 是否启动音频编码
	 * 
	 * @param on true 代表启动录音，false 代表关闭录音
	 * @return true 开启成功，false 开启失败
	 */
	public static boolean switchAudio(boolean on) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return false;
		}
		return CameraRecorder.getInstance().setAudioEnabled(on);
	}

	/**
	 * 切换摄像头
	 * 
	 * @param videoCameraId {@link android.hardware.Camera.CameraInfo#CAMERA_FACING_BACK CameraInfo.CAMERA_FACING_BACK} or
	 *        CameraInfo.CAMERA_FACING_FRONT
	 */
	public static void switchCamera(int videoCameraId) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return;
		}
		CameraRecorder.getInstance().switchCamera(videoCameraId);
	}

	/**
	 * 闪光灯开关
	 * 
	 * @param open = false 代表闪光灯关闭，open = true 代表闪光灯开启
	 * @return true 代表开关成功，false代表开关失败
	 */
	public static boolean switchFlash(boolean open) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return false;
		}
		return CameraRecorder.getInstance().setTorch(open);
	}

	/**
	 * 拍摄照片
	 * 
	 * @param localCoverPath 拍摄图像存储全路径名称
	 * @return true: 拍摄成功，false：拍摄失败
	 */
	public static boolean takePicture(String localCoverPath) {
		if (!RecordSdk.getIsInit()) {
			Logger2.error("not setAppKey!!!");
			return false;
		}
		return CameraRecorder.getInstance().takePicture(localCoverPath);
	}

	/**
	 * 向指定目录下的文件追加一行 "file 路径"
	 */
	public static void writeTxtToFile(String entryPath, String dirPath, String fileName) {
		Logger2.debug("RecordContextFile strContent1:%s", entryPath);
		// Creates the directory and file first, so the existence check below only acts if that
		// step failed.
		makeFilePath(dirPath, fileName);
		String strFilePath = dirPath + File.separator + fileName;
		// 每次写入时，都换行写
		String strContent = "file " + entryPath + "\r\n";
		try {
			File file = new File(strFilePath);
			if (!file.exists()) {
				Logger2.debug("FileCreate the file:%s", strFilePath);
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			Logger2.debug("RecordContextFile strContent2:%s", strContent);
			// Mode "rwd" writes content synchronously to storage, and seeking to the current
			// length makes the write an append; getBytes uses the platform default charset.
			RandomAccessFile raf = new RandomAccessFile(file, "rwd");
			raf.seek(file.length());
			raf.write(strContent.getBytes());
			raf.close();
		} catch (Exception e) {
			Logger2.error("Error on write File");
		}

	}
	
	/**
	 * Deletes depth-first, removing children before their directory because a non-empty directory
	 * cannot be deleted. When listFiles returns null on an I/O error, only the directory delete is
	 * tried. All delete results are ignored.
	 */
	public static void deleteFile(File file) {
		if (!file.exists()) {
			return;
		}
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if(files == null || files.length == 0) {
				file.delete();
				return;
			}
			for (File f : files) {
				deleteFile(f);
			}
			file.delete();
		}
	}
}
