/*
 * Mutable holder for one upload setup: a static key pair, an endpoint, optional auth server
 * settings, and three generators that map a local file path to an endpoint, a bucket name and an
 * object key. OssConfigManager fills one as the global default. OssUploader fills a caller's
 * instance from that default, field by field, before building its client.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

/**
 * 每个终端节点为一组key，多组key即为多个配置信息
 */
public class OssConfig {
    private String accessKeyId;
    private String accessKeySecret;
    private String endpoint;
    private String authServerUrl;//用来动态获取AccessKeyId、AccessKeySecret，如果authServerUrl设置不为空则忽略静态设置
    private AuthTokenParser tokenParser;
    private KeyGenerator2 bucketNameGenerator;
    /**
     * Set only through this setter; OssConfigManager's builder has no endpoint generator, so the
     * installed global config leaves it null.
     */
    private KeyGenerator2 endpointGenerator;
    private KeyGenerator2 objectKeyGenerator;

    private AuthRequestConfig requestConfig;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public KeyGenerator2 getBucketNameGenerator() {
        return bucketNameGenerator;
    }

    public void setBucketNameGenerator(KeyGenerator2 bucketNameGenerator) {
        this.bucketNameGenerator = bucketNameGenerator;
    }

    public KeyGenerator2 getObjectKeyGenerator() {
        return objectKeyGenerator;
    }

    public void setObjectKeyGenerator(KeyGenerator2 objectKeyGenerator) {
        this.objectKeyGenerator = objectKeyGenerator;
    }

    public KeyGenerator2 getEndpointGenerator() {
        return endpointGenerator;
    }

    public void setEndpointGenerator(KeyGenerator2 endpointGenerator) {
        this.endpointGenerator = endpointGenerator;
    }

    public String getAuthServerUrl() {
        return authServerUrl;
    }

    public void setAuthServerUrl(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    public AuthTokenParser getTokenParser() {
        return tokenParser;
    }

    public void setTokenParser(AuthTokenParser tokenParser) {
        this.tokenParser = tokenParser;
    }

    public AuthRequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(AuthRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }
}
