// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.model.ResumableUploadRequest): store a file as
// an object; the stand-in sends the whole file each time, so the record directory is kept but not written.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class ResumableUploadRequest extends OSSRequest {
    private final String uploadFilePath;
    private final String recordDirectory;
    private ObjectMetadata metadata;
    private OSSProgressCallback<ResumableUploadRequest> progressCallback;
    /**
     * Stored but never read in this stub. In the SDK, true makes a cancelled upload abort its
     * multipart upload and delete its record.
     */
    private boolean deleteUploadOnCancelling = true;

    public ResumableUploadRequest(String bucketName, String objectKey, String uploadFilePath, String recordDirectory) {
        super(bucketName, objectKey);
        this.uploadFilePath = uploadFilePath;
        this.recordDirectory = recordDirectory;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    public OSSProgressCallback<ResumableUploadRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<ResumableUploadRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setDeleteUploadOnCancelling(boolean deleteUploadOnCancelling) {
        this.deleteUploadOnCancelling = deleteUploadOnCancelling;
    }
}
