// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.model.DeleteObjectRequest).
package com.alibaba.sdk.android.oss.model;

public class DeleteObjectRequest extends OSSRequest {
    public DeleteObjectRequest(String bucketName, String objectKey) {
        super(bucketName, objectKey);
    }
}
