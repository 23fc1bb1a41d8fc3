/*
 * Forwards byte progress of one upload as MSG_FILEUPLOAD_PROGRESS messages. Each message is tied
 * to the file that was current in UploadQueue when the listener was made, and progress is dropped
 * once another file is current.
 */
package com.cydarex.qkrecorduploadsdk.record;

import android.os.Bundle;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.cydarex.qkrecorduploadsdk.RecordSdk;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.bean.FileInfo;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;

final class UploadProgressListener implements OSSProgressCallback {
	private UploadQueue uploadQueue;
	private FileInfo fileInfo;

	UploadProgressListener(UploadQueue q) {
		uploadQueue = q;
		fileInfo = q.current;
	}

	@Override
	public final void onProgress(Object request, long currentSize, long totalSize) {
        FileInfo fi = uploadQueue.current;
        // Progress that arrives after a cancel or remove moved the queue on is not reported.
        if (fi != fileInfo) {
            return;
        }
        Bundle data= new Bundle();
        data.putString(Code.RESULT_CODE, Code.RESULT_OK);
        data.putString("filePath", fi.getFilePath());
        data.putString("fileName", fi.getFileName());
        // blockNo carries the bytes sent so far and blockNum the total size, as passed to
        // onProgress, so half of a 1 MiB file gives 524288 and 1048576.
        data.putLong("blockNo", currentSize);
        data.putLong("blockNum", totalSize);
        data.putString("flag", fi.getFlag());
        MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_FILEUPLOAD_PROGRESS, data);
    }
}
