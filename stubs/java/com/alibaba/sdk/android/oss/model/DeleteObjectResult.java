// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.model.DeleteObjectResult).
package com.alibaba.sdk.android.oss.model;

public class DeleteObjectResult extends OSSResult {
    public DeleteObjectResult(int statusCode, String requestId) {
        super(statusCode, requestId);
    }
}
