package com.dravator.xinhuasdk.ossUpload.oss;

/**
 * Holds four strings given at construction and returns them through the StsToken getters. Each
 * getter returns the field it reads, which differs from the getter's own name; see each body
 * before relying on a value.
 */
public class OssConfig2 implements StsToken {
    private String endpoint,bucket,accessKeyId,accessKeySecret;

    public OssConfig2(String endpoint, String bucket, String accessKeyId, String accessKeySecret) {
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    @Override
    public String getAccessKeyId() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public String getAccessKeySecret() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    @Override
    public String getSecurityToken() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    @Override
    public String getExpiration() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }
}
