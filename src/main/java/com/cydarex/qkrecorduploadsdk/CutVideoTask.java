package com.cydarex.qkrecorduploadsdk;

import android.os.Bundle;
import android.os.Environment;

import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.jni.CydarexLiveJni;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CutVideoTask implements Runnable {

	private String startTime,  inputPath,    duration,    outputPath;
	
	CutVideoTask(String startTime, String orginFile, String durationTime, String dstFile) {
		this.startTime = startTime;
		this.inputPath = orginFile;
		this.duration = durationTime;
		this.outputPath = dstFile;
	}
	
	@Override
	public final void run() {
// The arguments form an ffmpeg command line, not a chmod call.
List<String> chmodCommds = new ArrayList<>();
	    
	    // Not used in the command that follows.
	    String folderPash = Environment.getExternalStorageDirectory().getPath();
	    
	//截取片段
			chmodCommds.add("ffmpeg");
			// Putting -ss before -i makes ffmpeg seek the input; with stream copy the cut begins
			// at a keyframe, so the start may come earlier than requested.
			chmodCommds.add("-ss");
			chmodCommds.add(startTime);
			chmodCommds.add("-i");
			chmodCommds.add(inputPath);
			chmodCommds.add("-vcodec");
			chmodCommds.add("copy");
			chmodCommds.add("-acodec");
			chmodCommds.add("copy");
	    
			chmodCommds.add("-t");
			chmodCommds.add(duration);
			
			chmodCommds.add(outputPath);
		
		String[] command = new String[chmodCommds.size()];
		chmodCommds.toArray(command);
			Logger2.debug("commands__cutVideo=%s", Arrays.asList(command));
		// Blocks this worker thread until ffmpeg finishes; the return code is sent as a string
		// with the source and output paths.
		int i = CydarexLiveJni.run(command);
		Bundle bundle = new Bundle();
		bundle.putString("code", String.valueOf(i));
	    bundle.putString("srcPath", inputPath);
	    bundle.putString("desPath", outputPath);
	    MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_CUT_COMPLETE, bundle);
	}
	
}
