/*
 * Builds OSS SDK clients and caches one per endpoint string in a static map, so each later build
 * for the same endpoint returns the cached client. The builder picks the credential source: a set
 * auth server URL yields an AuthServerCredentialsProvider; otherwise the static key pair is
 * required. Each new client gets the same fixed configuration of timeouts, concurrency and
 * retries.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 创建应用一个即可，每个终端节点只创建一次然后填充到集合中
 */

public class OssClientFactory {
    /**
     * Keyed by endpoint only; credentials, parser and request config are not part of the key.
     */
    private static ConcurrentHashMap<String, OSSClient> clientCache = new ConcurrentHashMap<>();

    public static ClientBuilder builder(Context context) {
        return new ClientBuilder(context);
    }

    public static class ClientBuilder {
        private Context context;
        private String authServerUrl;
        private AuthTokenParser tokenParser;
        private String accessKeyId;
        private String accessKeySecret;
        private String endpoint;

        private AuthRequestConfig requestConfig;

        public ClientBuilder(Context context) {
            this.context = context;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public ClientBuilder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public ClientBuilder setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public ClientBuilder setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public String getAuthServerUrl() {
            return authServerUrl;
        }

        public ClientBuilder setAuthServerUrl(String authServerUrl) {
            this.authServerUrl = authServerUrl;
            return this;
        }

        public AuthTokenParser getTokenParser() {
            return tokenParser;
        }

        public ClientBuilder setTokenParser(AuthTokenParser tokenParser) {
            this.tokenParser = tokenParser;
            return this;
        }

        public AuthRequestConfig getRequestConfig() {
            return requestConfig;
        }

        public ClientBuilder setRequestConfig(AuthRequestConfig requestConfig) {
            this.requestConfig = requestConfig;
            return this;
        }

        /**
         * Example: a first build for endpoint E with key pair A creates and caches a client, and a
         * second build for E with auth server URL U returns that same client, still using A. The
         * cache check comes before the credential checks, so a cached endpoint is returned even
         * when no credentials are set.
         */
        public OSS build() {
            if (clientCache == null) {
                clientCache = new ConcurrentHashMap<>();
            }
            // The endpoint is both the cache key and the client address, so an empty or null one
            // fails at once.
            if (TextUtils.isEmpty(getEndpoint())) {
                throw new IllegalArgumentException("ossEndPoint is null!");
            }
            OSSClient ossClient = null;
            if (clientCache.containsKey(getEndpoint())) {
                ossClient = clientCache.get(getEndpoint());
            } else {
                OSSCredentialProvider ossCredentialProvider = null;
                // The auth server URL takes precedence: when it is set, the key pair is ignored.
                if (TextUtils.isEmpty(getAuthServerUrl())) {
                    if (TextUtils.isEmpty(getAccessKeyId()) || TextUtils.isEmpty(getAccessKeySecret())) {
                        throw new IllegalArgumentException("ossAccessId or ossAccessKey is null!");
                    } else {
                        // Static credentials from the key pair, with no security token.
                        ossCredentialProvider = new OSSStsTokenCredentialProvider(getAccessKeyId(), getAccessKeySecret(), "");
                    }
                } else {
                    ossCredentialProvider = new AuthServerCredentialsProvider(getAuthServerUrl(), getTokenParser(), getRequestConfig());
                }
                ossClient = new OSSClient(context, getEndpoint(), ossCredentialProvider, createClientConfiguration());
                clientCache.put(getEndpoint(), ossClient);
            }
            return ossClient;
        }

        /**
         * 创建客户端配置
         */
        ClientConfiguration createClientConfiguration() {
            // A new configuration is made only for a new client; cached clients keep the
            // configuration they were created with.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
            conf.setSocketTimeout(15 * 1000); // socket超时，15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
            // With retries off, one failed request is the upload's failure.
            conf.setMaxErrorRetry(0); // 失败后不重试
            return conf;
        }
    }
}
