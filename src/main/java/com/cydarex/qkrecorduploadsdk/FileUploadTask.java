package com.cydarex.qkrecorduploadsdk;

import android.os.Bundle;

import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.bean.FileInfo;
import com.cydarex.qkrecorduploadsdk.upload.UploadApiClient;

/**
 * Reports one uploaded file to the server and sends the result, file name and flag as message 201.
 */
final class FileUploadTask implements Runnable {
    private FileInfo fileInfo;

    FileUploadTask(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public final void run() {
        Code code = UploadApiClient.reportUploaded(RecordSdkInfo.instance().getAppKey(), this.fileInfo);
        String string = code.getCode();
        FileInfo info = this.fileInfo;
        Bundle extra = new Bundle();
        extra.putString("code", string);
        extra.putString("fileName", info.getFileName());
        extra.putString("flag", info.getFlag());
        MessageDispatcher.getInstance().sendMessage(201, extra);
    }
}
