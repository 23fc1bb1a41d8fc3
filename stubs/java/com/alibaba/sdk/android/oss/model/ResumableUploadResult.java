// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.model.ResumableUploadResult).
package com.alibaba.sdk.android.oss.model;

public class ResumableUploadResult extends OSSResult {
    public ResumableUploadResult(int statusCode, String requestId) {
        super(statusCode, requestId);
    }
}
