package com.dravator.xinhuasdk.ossUpload.oss;

/**
 * Holds an endpoint, a bucket and a static key pair; as an StsToken it gives the key pair, with no
 * security token and no expiration.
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
        return accessKeyId;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    @Override
    public String getSecurityToken() {
        return null;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    @Override
    public String getExpiration() {
        return null;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }
}
