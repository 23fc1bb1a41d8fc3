/*
 * Runs on a worker thread and writes frames from the shared video and audio pools into one MP4
 * file through native recorder calls. run checks free space and opens the native recorder. It then
 * interleaves frames by timestamp: an audio frame is written only when its timestamp does not
 * exceed the held video frame's, and audio that comes before the first written video frame is
 * dropped. A failed native write or low space ends the loop. Held frames are then released, and
 * stopRecord closes the file, deleting it if opening failed or the recorded duration is 1 or less.
 */
package com.cydarex.qkrecorduploadsdk.frame;

import com.cydarex.qkrecorduploadsdk.RecordContext;
import com.cydarex.qkrecorduploadsdk.bean.MediaInfo;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.jni.CydarexLiveJni;
import com.cydarex.qkrecorduploadsdk.frame2.FrameData;
import com.cydarex.qkrecorduploadsdk.util.Logger2;
import com.cydarex.qkrecorduploadsdk.util.StorageUtils;
import com.cydarex.qkrecorduploadsdk.util.StoppableWorker;

import java.io.File;

/**
 * 录制MP4录制任务
 */
public final class Mp4RecordTask extends StoppableWorker
{
	//录制目录
	private static final String sRecordDir 		= "quklive" + File.separator + "record";

	private volatile String storagePath			= null;
	/**
	 * Set by the first video frame of type 1; until then writeVideoFrame skips frames, so the file
	 * starts at that frame.
	 */
	private volatile boolean videoStarted 		= false;
	/**
	 * Counts loop passes, not written frames, including passes that find no video frame; every
	 * 2000th pass triggers a space check.
	 */
	private volatile long frameCount 			= 0;
	private volatile String mp4FilePath 		= null;
	private volatile MediaInfo mediaInfo;


	/**创造一个MP4录制任务
	 * @param mi
	 */
	public Mp4RecordTask(MediaInfo mi, String storagePath, String mp4FilePath)
	{
		mediaInfo 			= mi.clone();
		this.storagePath 	= storagePath;
		this.mp4FilePath 	= mp4FilePath;

		Logger2.debug("mp4FileAPath=" + this.mp4FilePath);
	}


	/** 停止录制
	 * @param mp4Handler
	 */
	private void stopRecord(long mp4Handler)
	{
		// A zero handle means the native init failed or was skipped for lack of space; any file
		// already at the path is removed, and no native close is made.
		if (mp4Handler == 0)
		{
			//初始化失败也需要删除。
			Logger2.warn("lMp4Handler is null,delete mp4 file");
			if(!StorageUtils.isEmpty(mp4FilePath)){
				File f = new File(mp4FilePath);
				if (f.exists())
					f.delete();
			}

			return;
		}

		Logger2.info("stop record begin");
		// The duration is read while the handle is still open; a result of 1 or less leads to
		// deleting the file after closing.
		long lTotalFrameDuration = CydarexLiveJni.getMp4Duration(mp4Handler);
		CydarexLiveJni.closeMp4Recorder(mp4Handler);

		//视频过短，删除录制文件
		if (lTotalFrameDuration <= 1L)
		{
			File f = new File(mp4FilePath);
			if (f.exists())
				f.delete();
		}
	}


	private boolean writeVideoFrame(long lContext, FrameData pVideoRawData)
	{
		boolean bIFrame = false;

		// Type 1 marks a key frame: it is flagged to the native writer and, the first time, starts
		// video output.
		if (pVideoRawData.getFrameType() == 1)
		{
			if (!videoStarted)
				videoStarted = true;

			bIFrame = true;
		}

		// Frames before the first key frame return true without being written, so the caller still
		// releases them and moves on.
		if (videoStarted)
		{
			int iRet = CydarexLiveJni.recordVideoFrame(lContext, pVideoRawData.getBuffer(), pVideoRawData.getLength(),
													 pVideoRawData.getTimestamp(), bIFrame);
			if(0 != iRet)
			{
				Logger2.error("CydarexLiveJni.recordVideoFrame failed");
				return false;
			}
		}

		return true;
	}


	@Override
	public final void run()
	{
		Logger2.debug("MP4 called : %d", Thread.currentThread().getId());

		FrameData pVideoRawData   = null;
		FrameData pAudioRawData   = null;
		boolean   bHasRecVideoPkt = false;

		long lContext				 = 0;

		//初始化
		String strMP4file		= mp4FilePath;
		// Needs a margin of 400 to start, while the periodic check in the loop only requires 10.
		if(!StorageUtils.hasEnoughSpace(storagePath,400)){
			Logger2.error("sdcard not enough size");
			//通知上层录制阶段性错误
			MessageDispatcher.getInstance().sendEmptyMessage(RecordContext.MSG_SDCARD_STATUS_ERROR);
		}else{
			//创建录制上下文
			long iRet = CydarexLiveJni.initMp4Recorder(strMP4file, 
					mediaInfo.videoDstWidth, mediaInfo.videoDstHeight,
					mediaInfo.audioChannels, mediaInfo.audioSampleRate, 
					mediaInfo.audioBitRate, mediaInfo.AudioBitsPerSample);
			lContext  = iRet;
			Logger2.info("initRecordContext(),iRet="+iRet); 
		}

		// Zero means either space was short or native init failed; stopRecord then removes any
		// leftover file.
		if (lContext == 0)
		{
			stopRecord(lContext);
			return;
		}
		
		while (running.get())
		{
			//定期检测剩余空间大小
			frameCount++;
			// The check runs on passes 2000, 4000 and so on; passes that only wait for video count
			// too.
			if(frameCount % 2000 == 0)
			{
				if(!StorageUtils.hasEnoughSpace(storagePath, 10)){
					Logger2.error("sdcard not enough size");
					//广播录制阶段性错误
					MessageDispatcher.getInstance().sendEmptyMessage(RecordContext.MSG_SDCARD_STATUS_ERROR);
					running.set(false);
					break;
				}
			}

			if (pVideoRawData == null)
			{
				// With no video frame, no audio is taken, because each audio frame must be
				// compared against a held video frame.
				pVideoRawData = VideoFramePool.getInstance().poll(30);
				if (pVideoRawData == null)
					continue;
			}
			if(pAudioRawData == null){
				// A held audio frame is kept across passes until it is written or dropped.
				pAudioRawData = AudioFramePool.getInstance().poll();
			}

			if(pAudioRawData != null)
			{
				// Example: audio at 100 and video at 120 writes the audio and loops with the same
				// video frame; audio at 140 writes the video and keeps the audio for the next
				// pass.
				if (pAudioRawData.getTimestamp() <= pVideoRawData.getTimestamp())
				{
					//有遗留的音频包直接写
					if (bHasRecVideoPkt)
					{
						boolean bRet = true;
						int iRet = CydarexLiveJni.recordAudioFrame(lContext, pAudioRawData.getBuffer(), pAudioRawData.getLength(), 
														pAudioRawData.getTimestamp());
						if( 0 != iRet)
						{
							Logger2.error("CydarexLiveJni.recordAudioFrame failed");
							bRet = false;
						}

						if (bRet)
						{
							pAudioRawData.release();
							pAudioRawData = null;
						}
						else
						{
							//写入失败，结束录制
							break;
						}
					}
					else
					{
						//没有视频包，先丢弃音频.
						pAudioRawData.release();
						pAudioRawData = null;
					}
					continue;
				}
				else
				{
					boolean bRet = writeVideoFrame(lContext, pVideoRawData);
					if (bRet)
					{
						pVideoRawData.release();
						pVideoRawData   = null;
						bHasRecVideoPkt = true;
					}
					else
					{
						//写入失败，结束录制
						break;
					}
				}
			}
			else{
				// No audio frame is pending, so the video frame is written at once.
				boolean bRet = writeVideoFrame(lContext, pVideoRawData);
				if (bRet)
				{
					pVideoRawData.release();
					pVideoRawData   = null;
					bHasRecVideoPkt = true;
				}
				else
				{
					//写入失败，结束录制
					break;
				}

			}
		}

		// Frames still held after a stop or a failed write are released here so their references
		// are returned.
		if (null != pVideoRawData)
			pVideoRawData.release();
		if (pAudioRawData != null)
			pAudioRawData.release();

		//停止MP4录制
		stopRecord(lContext);
		Logger2.info("stop record end");
	}
}
