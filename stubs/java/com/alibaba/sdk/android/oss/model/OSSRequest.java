// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.model.OSSRequest): a request about one object
// of a bucket.
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
    private final String bucketName;
    private final String objectKey;

    OSSRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
