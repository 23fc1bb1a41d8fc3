/*
 * Singleton that uploads files to object storage one at a time. enqueue starts a file at once when
 * the queue is idle and otherwise appends it to pending. Each upload's completion listener calls
 * startNext, which clears current and takes the head of pending. cancelUpload stops the current
 * upload or marks a pending file to be skipped, and remove also deletes the remote object. current
 * is assigned only while holding this object's monitor, and pending has its own monitor, which is
 * always taken second.
 */
package com.cydarex.qkrecorduploadsdk.record;

import android.os.Bundle;
import android.os.Environment;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.cydarex.qkrecorduploadsdk.RecordSdk;
import com.cydarex.qkrecorduploadsdk.RecordSdkInfo;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.bean.FileInfo;
import com.cydarex.qkrecorduploadsdk.util.Logger2;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 文件上传队列
 */
public final class UploadQueue {
	private static UploadQueue instance = new UploadQueue();
	public static UploadQueue getInstance() {
        return instance;
    }

    private List<FileInfo> pending  = new ArrayList<>();
    /**
     * The file being uploaded, or null when the queue is idle. It is package-visible so the
     * listeners can compare it with the file they were made for.
     */
    FileInfo current = null;
	/**
	 * Handle of the most recently started upload, which cancelUpload and deleteRemote use to
	 * cancel it.
	 */
	private OSSAsyncTask uploadTask = null;

	/**
	 * startUpload calls back here for skipped files. Both monitors are reentrant, so a run of
	 * files with bUpload false is passed over in one nested call chain.
	 */
	final void startNext() {
        synchronized (this) {
            current = null;
            synchronized (pending) {
                if (!pending.isEmpty()) {
                    current = pending.get(0);
                    pending.remove(0);
                    this.startUpload();
                }
            }
        }
    }

	// APP主动上传文件至OSS服务器
	private void startUpload() {

        // A file that cancelUpload marked while it was pending is dropped here, with no upload and
        // no message.
        if (!current.isbUpload()) {
            startNext();
            return;
        }

		String strFileName = current.getFileName();
		String strSubName = strFileName.substring(0, strFileName.indexOf("."));
		// This is passed as the resumable upload's record directory, kept under external storage
		// and created if missing.
		final String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
		File filedir = new File(recordDirectory);
		if (!filedir.exists()) {
			filedir.mkdirs();
		}

		Logger2.info("getBucket :" +
				RecordSdkInfo.instance().getOssRes().getBucket() +
				", getOssUploadPicturePath : " +
				RecordSdkInfo.instance().getOssRes().getOssUploadRecordPath() +
				current.getFileName() + ", getFilePath : " +
				current.getFilePath() + ", recordDirectory : " + recordDirectory);

		// The key is stored on the file so the completion message can report where it was
		// uploaded.
		current.setUploadPath(RecordSdkInfo.instance().getOssRes().getOssUploadRecordPath() + current.getFileName());

		ResumableUploadRequest request = new ResumableUploadRequest(
				RecordSdkInfo.instance().getOssRes().getBucket(),
				RecordSdkInfo.instance().getOssRes().getOssUploadRecordPath() + current.getFileName(),
				current.getFilePath(),
				recordDirectory
		);

		// Both listeners record current at this point, and that is how they recognise late
		// callbacks for a cancelled or removed file.
		request.setProgressCallback(new UploadProgressListener(this));

		// Completion comes back through UploadCompletedListener, which starts the next file on
		// success or failure, unless a cancel or remove already did.
		uploadTask = RecordSdkInfo.instance().getOss().asyncResumableUpload(request, new UploadCompletedListener(this));

		// MSG_FILEUPLOAD_TRACE is posted right after the request is handed to the client, before
		// any progress arrives.
		FileInfo fi = current;
		Bundle data = new Bundle();
		data.putString(Code.RESULT_CODE, Code.RESULT_OK);
		data.putString("filePath", fi.getFilePath());
		data.putString("fileName", fi.getFileName());
		MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_FILEUPLOAD_TRACE, data);
	}
	
	/**
	 * Cancels the running upload only when fi is the current file, then requests deletion of the
	 * prefix plus the name. The result reaches FramePool through DeleteCompletedListener.
	 */
	private void deleteRemote(FileInfo fi) {
		if (uploadTask != null && fi == current) {
		    uploadTask.cancel();
        }
		DeleteObjectRequest request = new DeleteObjectRequest(RecordSdkInfo.instance().getOssRes().getBucket(),
				RecordSdkInfo.instance().getOssRes().getOssUploadRecordPath() + fi.getFileName());
        RecordSdkInfo.instance().getOss().asyncDeleteObject(request, new DeleteCompletedListener(fi));
	}
	
	/**
	 * Nothing checks for duplicates, so a file enqueued twice is uploaded twice.
	 */
	public final void enqueue(FileInfo fi) {
		synchronized (this) {
			// When the queue is idle, the upload request is made on the caller's thread while the
			// lock is still held.
			if (current == null) {
                current = fi;
                startUpload();
            } else {
                // 已经有文件在上传了， 加入队列
                synchronized (pending) {
                    pending.add(fi);
                }
            }
		}
	}
	
	/**
	 * Returns an empty string when the queue is idle.
	 */
	public final String getCurrentFilePath() {
		return (current == null) ? "" : current.getFilePath();
	}
	
	/**
	 * The current file is matched by file name and pending files by file path, and only the first
	 * matching pending entry is marked.
	 */
	public final void cancelUpload(FileInfo fi) {
        synchronized (this) {
            if (current != null && current.getFileName().equals(fi.getFileName())) {
                if (uploadTask != null) {
                    uploadTask.cancel();
                }
                FileInfo tmpFi = current;
                Bundle data= new Bundle();
                data.putString(Code.RESULT_CODE, Code.RESULT_OK);
                data.putString("filePath", tmpFi.getFilePath());
                data.putString("fileName", tmpFi.getFileName());
                data.putString("flag", tmpFi.getFlag());
                // The pause message is sent before startNext, so it still describes the cancelled
                // file.
                MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_FILEUPLOAD_PAUSE, data);
                // 启动下个文件上传，CANCEL不删除文件
                startNext();
            } else {
                synchronized (pending) {
                    // A pending match is flagged instead of removed, so startUpload skips it when
                    // it reaches the head. A file found in neither place is ignored.
                    for (FileInfo aPending : pending) {
                        if (aPending.getFilePath().equals(fi.getFilePath())) {
                            aPending.setbUpload(false);
                            break;
                        }
                    }
                }
            }
        }
	}
	
	/**
	 * Matching works as in cancelUpload. A match on current deletes its remote object and starts
	 * the next file without any pause message.
	 */
	public final void remove(FileInfo fi) {
        synchronized (this) {
            if (current != null && current.getFileName().equals(fi.getFileName())) {
                deleteRemote(current);
                startNext();
            } else {
                synchronized (pending) {
                    Iterator<FileInfo> it = pending.iterator();
                    while (it.hasNext()) {
                        if (it.next().getFilePath().equals(fi.getFilePath())) {
                            it.remove();
                            break;
                        }
                    }
                    // This runs even when no pending entry matched, so every file passed here gets
                    // a remote delete request.
                    deleteRemote(fi);            // 直接删除待删除文件
                }
            }
        }
	}
	
}
