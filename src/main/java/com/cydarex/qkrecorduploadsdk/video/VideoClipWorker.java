package com.cydarex.qkrecorduploadsdk.video;

import android.os.Bundle;

import com.cydarex.qkrecorduploadsdk.RecordSdk;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.util.Logger2;
import com.cydarex.qkrecorduploadsdk.jni.CydarexLiveJni;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Drives native decoding of one clip on its own thread, sending progress as
 * MSG_SHORT_VIDEO_PROGRESS, completion as MSG_SHORT_VIDEO_COMPLETE and stop as MSG_SHORT_VIDEO_CANCEL.
 */
public final class VideoClipWorker implements Runnable{
    /**
     * 原生处理句柄
     */
    private long context;
	private Thread worker;
	private AtomicBoolean stopped=  new AtomicBoolean(false);
	private volatile boolean paused = false;
	private String outPath;
 
	/**
	 * Without initClip there is no thread, so this only logs an error.
	 */
	public void start() {
		if(worker==null){
			Logger2.error("init error,please initProcess");
			return;
		}
		Logger2.info("startstartstartstart1");
		stopped.set(false);
		worker.start();
		Logger2.info("startstartstartstart2");
	}

	public void setOrgSoundVolume(float value) {
		CydarexLiveJni.setOrgSoundValue(value, context);
	}

	/**
	 * 设置后处理配乐文件路径
	 * @param filePath
	 */
	public void setBackAudioPath(String filePath) {
		CydarexLiveJni.setBackAudioPath(filePath, context);
	}

	/**
	 * 设置剪辑参数，源文件不存在时不做处理
	 * @param sourcePath 源文件路径
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param startSofteTime 淡入时长
	 * @param endSoftTime 淡出时长
	 */
	public void softClip(String sourcePath, float startTime, float endTime, float startSofteTime, float endSoftTime,  int iTargetBitRate,boolean soft_clip_video_out,float soft_clip_video_in_time,float soft_crop_video_in_time,int quality) {
	
		File sourceFile = new File(sourcePath);
		if (sourceFile.exists()) {
            Logger2.debug("videoProcess:file exist");
			CydarexLiveJni.setDecoderSoftClip(sourcePath, startTime, endTime, startSofteTime, endSoftTime, iTargetBitRate, context,soft_clip_video_out,soft_clip_video_in_time,soft_crop_video_in_time,quality);
            Logger2.debug("videoProcess:sourcePath : %s,startTime=%s,endTime=%s,softStartTime=%s,softEndTime=%s,contextFlag=%s", sourcePath,startTime,endTime,startSofteTime,endSoftTime,context);
		} else {
			Logger2.error("file no exist");
		}	
	}

	public void initClip(String outFilePath,final int iDstWidth,final int iDstHeight,final int   iTargetBitRate) {
		context = CydarexLiveJni.initVideoProcessClip(outFilePath, iDstWidth, iDstHeight, iTargetBitRate);
		this.outPath = outFilePath;
		worker=new Thread(this);
		Logger2.debug("videoProcess:context : %d,outFilePath=%s,iDstWidth=%s,iDstHeight=%s,iBitRate=%s", context,outFilePath,iDstWidth,iDstHeight,iTargetBitRate);
	}

	/**
	 * Only actual state changes reach native code; resuming also wakes the worker waiting in
	 * run().
	 */
	public void setPaused(boolean paused) {
		if (paused && paused()==false) {
			CydarexLiveJni.processPause(context);
			this.paused = true;
		} else if (paused==false && this.paused) {
			CydarexLiveJni.processResume(context);
			this.paused = false;
			// Locks on the thread object because run() waits on that same monitor.
			synchronized (worker) {
				worker.notify();
			}
		}

	}

	public void startDecodeClip() {
		CydarexLiveJni.startDecodeFileClip(context);

	}

	public void setBackSoundVolume(float value) {
		CydarexLiveJni.setBackSoundValue(value, context);
	}

	public void setRecordAudioPath(String filePath) {
		CydarexLiveJni.setRecordAudioPath(filePath, context);
	}

	/**
	 * Sets the flag and wakes a paused worker; the loop sees it before the next decode step, so
	 * the step in progress still finishes.
	 */
	public synchronized void stop() {
		stopped.set(true);
		if (worker != null) {
			synchronized (worker) {
				worker.notify();
			}
		}
	}

	public void setRecordSoundVolume(float value) {
		CydarexLiveJni.setRecordSoundValue(value, context);
	}
 

	@Override
	public void run() {
		int result=0;
		double nowTime=0;
	    while (true&&(!stopped.get())) {
			// While paused, the thread waits until setPaused(false) or stop() calls notify, then
			// checks the stop flag and pause state again.
			if(paused()){
				 synchronized (worker) {
					 try {
						 Logger2.debug("thread--pause1");
						 if (paused() && !stopped.get()) {
							 worker.wait();
						 }
					 } catch (InterruptedException e) {
						 e.printStackTrace();
					 }
					 Logger2.debug("thread--pause2");
					 continue;
				 } 
			}
			Logger2.debug("videoProcess:startDecodeFile-over");
			result = CydarexLiveJni.decoderVideo(context);

            Logger2.debug("videoProcess:decoderVideo : %d", result);
            // A result of zero or below means decoding has finished or failed; MSG_SHORT_VIDEO_COMPLETE
            // carries the output path and the loop ends.
            if(result<=0){
            	Bundle bundle = new Bundle();
            	bundle.putString("outPath", outPath);
				MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_SHORT_VIDEO_COMPLETE, bundle);
            	break;
			}
			nowTime = CydarexLiveJni.getNowTime(context);
			Bundle bundle = new Bundle();
			bundle.putDouble("nowTime", nowTime);
			bundle.putInt("result", result);
			MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_SHORT_VIDEO_PROGRESS, bundle);
			Logger2.debug("videoProcess:nowTime : %s", nowTime);
			Logger2.debug("CydarexLiveJni.stopDecoder0=%s", stopped.get());
		}
		Logger2.debug("CydarexLiveJni.stopDecoder1");
		// Both native cleanup calls run however the loop ended, whether by stop or by end of
		// decoding.
		CydarexLiveJni.stopDecoder(context);
		Logger2.debug("CydarexLiveJni.stopDecoder2");
		CydarexLiveJni.closeDecoder(context);	
		Logger2.debug("CydarexLiveJni.stopDecoder3");
		// MSG_SHORT_VIDEO_CANCEL is sent only if stop() was called, not when decoding ran to its end.
		if (stopped.get()) {
			MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_SHORT_VIDEO_CANCEL, new Bundle());
		}
	
	}

	private  boolean paused() {
		return this.paused;
	}
 
}
