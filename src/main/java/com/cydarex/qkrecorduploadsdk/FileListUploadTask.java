/*
 * Asks the upload service to merge the named uploaded files under the configured app key. It then
 * broadcasts the returned status code, the original names and the resulting file id as
 * MSG_FILE_MERGER.
 */
package com.cydarex.qkrecorduploadsdk;

import android.os.Bundle;

import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.upload.UploadApiClient;

import java.util.ArrayList;

final class FileListUploadTask implements Runnable {
    private ArrayList fileNames;

    FileListUploadTask(ArrayList fileNames) {
        this.fileNames = fileNames;
    }

    public final void run() {
    	Code<String> mergeCode = UploadApiClient.mergeVideos(RecordSdkInfo.instance()
                .getAppKey(), this.fileNames);
        String code = mergeCode.getCode();
        // Read whatever the code is, so on failure fileId holds whatever value the Code carries.
        String fileId = mergeCode.getValue();

        Bundle extra = new Bundle();
        extra.putString("code", code);
        extra.putParcelableArrayList("fileNames", this.fileNames);
        extra.putString("fileId", fileId);

        MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_FILE_MERGER, extra);
    }
}
