/*
 * Reports one finished upload under the configured app key, then broadcasts the server's code with
 * the file's name and flag as MSG_FILE_UPLOAD so handlers can match the reply to the file.
 */
package com.cydarex.qkrecorduploadsdk;

import android.os.Bundle;

import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.bean.FileInfo;
import com.cydarex.qkrecorduploadsdk.upload.UploadApiClient;

final class FileUploadTask implements Runnable {
    private FileInfo fileInfo;

    FileUploadTask(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public final void run() {
        Code code = UploadApiClient.reportUploaded(RecordSdkInfo.instance().getAppKey(), this.fileInfo);
        Bundle extra = new Bundle();
        extra.putString("code", code.getCode());
        extra.putString("fileName", this.fileInfo.getFileName());
        extra.putString("flag", this.fileInfo.getFlag());
        MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_FILE_UPLOAD, extra);
    }
}
