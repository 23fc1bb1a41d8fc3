/*
 * Process-wide entry point for clip processing that holds at most one VideoClipWorker and forwards
 * each call to it. initClip() must come first: it creates a new worker, creates the output file's
 * parent directories and sets up the native context. Every other method returns silently while no
 * worker exists. Calling initClip() again replaces the held worker, so later calls reach only the
 * newest one.
 */
package com.cydarex.qkrecorduploadsdk.video;

import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.io.File;

public  final class VideoProcessor {
	private static VideoProcessor instance= new VideoProcessor();
	private VideoClipWorker processor;

	public static VideoProcessor getInstance() {
		return instance;
	}
	/**
	 * 设置原声音频大小
	 * @param value
	 */
	public void setOrgSoundVolume(float value) {
		if(processor==null){
			return;
		}
		processor.setOrgSoundVolume(value);
	}

	/**
	 * 设置后处理配乐文件路径
	 * @param filePath
	 */
	public void setBackAudioPath(String filePath) {
		if(processor==null){
			return;
		}
		processor.setBackAudioPath(filePath);
	}

	/**
	 * 设置剪辑参数，源文件不存在时不做处理
	 * @param sourcePath 源文件路径
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param startSofteTime 淡入时长
	 * @param endSoftTime 淡出时长
	 */
	public void clipVideo(String sourcePath, float startTime, float endTime, float startSofteTime, float endSoftTime,  int iTargetBitRate,boolean soft_clip_video_out,float soft_clip_video_in_time,float soft_crop_video_in_time,int quality) {
		if(processor==null){
			return;
		}
		processor.softClip(sourcePath, startTime, endTime, startSofteTime, endSoftTime, iTargetBitRate,soft_clip_video_out,soft_clip_video_in_time,soft_crop_video_in_time,quality);
	}

	public void initClip(String outFilePath,final int iDstWidth,final int iDstHeight,final int   iTargetBitRate) {
		processor=new VideoClipWorker();
		File file= new File(outFilePath);
		// The missing parent directories are created before the native layer is given the output
		// path.
		if(!file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}
		processor.initClip(outFilePath, iDstWidth, iDstHeight, iTargetBitRate);
		Logger2.info("Parent-AbsolutePath=%s,outFilePath=%s", file.getParentFile().getAbsolutePath(),outFilePath);
	}

	public void setPaused(boolean paused) {
		if(processor==null){
			return;
		}
		processor.setPaused(paused);
	}

	/**
	 * Starts the worker thread, which loops over native decode steps. A Java Thread can be started
	 * only once, so calling start() a second time after the same initClip() throws
	 * IllegalThreadStateException.
	 */
	public void start() {
		if(processor==null){
			return;
		}
		processor.start();
	}

	public void setRecordAudioPath(String filePath) {
		if(processor==null){
			return;
		}
		processor.setRecordAudioPath(filePath);
	}

	public void setBackSoundVolume(float value) {
		if(processor==null){
			return;
		}
		processor.setBackSoundVolume(value);
	}

	/**
	 * Calls the native start of clip decoding, which is separate from start(), the call that
	 * launches the thread driving the decode steps.
	 */
	public void startDecoding() {
		if(processor==null){
			return;
		}
		processor.startDecodeClip();
	}

	public void setRecordSoundVolume(float value) {
		if(processor==null){
			return;
		}
		processor.setRecordSoundVolume(value);
	}

	/**
	 * Only sets the worker's stop flag and wakes it. The worker finishes its current decode step,
	 * closes the decoder and then sends the cancel message.
	 */
	public void stop() {
		if(processor==null){
			return;
		}
		processor.stop();
	}
}
