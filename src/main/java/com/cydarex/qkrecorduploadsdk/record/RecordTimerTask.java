/*
 * Timer task bound to one CameraRecorder. Each run closes the current segment and opens the next,
 * and startSegment schedules a new task of this kind for the following rollover.
 */
package com.cydarex.qkrecorduploadsdk.record;

import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.util.TimerTask;

/**
 * 录制定时器，到时结束当前分段并开始下一段
 */
final class RecordTimerTask extends TimerTask {

	private CameraRecorder recorder;

	/**
	 * 
	 * @param recorder
	 *            录制器
	 */
	RecordTimerTask(CameraRecorder recorder) {
		this.recorder = recorder;
	}
	
	@Override
	public final void run() {
	    Logger2.info("recordTimer.schedule=%s", CameraRecorder.segmentSeconds);
		recorder.stopSegment();
		recorder.startSegment();
	}
}
