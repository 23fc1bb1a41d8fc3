/*
 * Completion callback for one resumable upload started by UploadQueue. It records the queue's
 * current file when it is created and acts only while that file is still current. Success posts
 * MSG_FILEUPLOAD_COMPLETE with the paths and flag and then moves the queue on, while failure moves
 * the queue on without a message. If cancelUpload or remove has already advanced the queue,
 * neither callback touches it.
 */
package com.cydarex.qkrecorduploadsdk.record;

import android.os.Bundle;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.cydarex.qkrecorduploadsdk.RecordSdk;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.bean.FileInfo;
import com.cydarex.qkrecorduploadsdk.util.Logger2;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;

final class UploadCompletedListener implements OSSCompletedCallback {
	private UploadQueue uploadQueue;
	/**
	 * The file this upload is for; once a cancel or remove has moved the queue on, this upload's
	 * callbacks leave the queue alone.
	 */
	private FileInfo fileInfo;

	UploadCompletedListener(UploadQueue q) {
		uploadQueue = q;
		fileInfo = q.current;
	}

	@Override
	public final void onFailure(OSSRequest request, ClientException cie, ServiceException se) {
        if (cie != null) {
            cie.printStackTrace();
        }
        if (se != null) {
            Logger2.info("ErrorCode" + se.getErrorCode());
            Logger2.info("RequestId" + se.getRequestId());
            Logger2.info("HostId" + se.getHostId());
            Logger2.info("RawMessage" + se.getRawMessage());
        }
        // The check and startNext run while holding the queue's monitor, which cancelUpload and
        // remove also hold while they advance the queue. This prevents a failed upload and a
        // cancel from each starting a next file.
        synchronized (uploadQueue) {
            if (uploadQueue.current == fileInfo) {
                uploadQueue.startNext();
            }
        }
	}

	@Override
	public final void onSuccess(OSSRequest request, OSSResult result) {
		Logger2.info("resumableUpload success!");
        // A success that arrives after a cancel or remove moved the queue on is not reported.
        FileInfo fi = uploadQueue.current;
        if (fi != fileInfo) {
            return;
        }
        Bundle data= new Bundle();
        data.putString(Code.RESULT_CODE, Code.RESULT_OK);
        // uploadPath is the object key that startUpload stored on the file before the request was
        // sent.
        data.putString("filePath", fi.getFilePath());
        data.putString("fileName", fi.getFileName());
        data.putString("uploadPath", fi.getUploadPath());
        data.putString("flag", fi.getFlag());
        MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_FILEUPLOAD_COMPLETE, data);
        // startNext clears current and starts the head of pending, if there is one.
        uploadQueue.startNext();
	}

}
