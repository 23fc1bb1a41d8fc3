/*
 * Cuts a time span out of a media file on a worker thread. It builds an ffmpeg argument list, runs
 * it through the native bridge and waits for it to finish. It then broadcasts the result code with
 * the source and destination paths as a cut-complete message. Audio and video streams are copied,
 * not re-encoded.
 */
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
List<String> cutCommands = new ArrayList<>();
	    
	    String folderPash = Environment.getExternalStorageDirectory().getPath();
	    
	//截取片段
			cutCommands.add("ffmpeg");
			// Placing -ss before -i makes it an input option, so ffmpeg seeks the input to
			// startTime before reading.
			cutCommands.add("-ss");
			cutCommands.add(startTime);
			cutCommands.add("-i");
			cutCommands.add(inputPath);
			cutCommands.add("-vcodec");
			cutCommands.add("copy");
			cutCommands.add("-acodec");
			cutCommands.add("copy");
	    
			// -t takes the length of the cut, not its end point; mergeVideo computes it as end
			// minus begin.
			cutCommands.add("-t");
			cutCommands.add(duration);
			
			cutCommands.add(outputPath);
		
		String[] command = new String[cutCommands.size()];
		cutCommands.toArray(command);
			Logger2.debug("commands__cutVideo=%s", Arrays.asList(command));
		// Blocks until the native run returns; the int result travels to listeners as a string
		// under "code".
		int result = CydarexLiveJni.run(command);
		Bundle bundle = new Bundle();
		bundle.putString("code", String.valueOf(result));
	    bundle.putString("srcPath", inputPath);
	    bundle.putString("desPath", outputPath);
	    MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_CUT_COMPLETE, bundle);
	}
	
}
