/*
 * Keeps one global OssConfig in a static field, replaced as a whole by each ConfigBuilder.install
 * call. OssUploader reads it through getConfig when it is constructed and uses it to fill gaps in
 * a per-task config. install must therefore run before uploaders are created for its values to
 * apply.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

public class OssConfigManager {

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    public static class ConfigBuilder {
        private String authServerUrl;
        private AuthTokenParser tokenParser;
        private String accessKeyId;
        private String accessKeySecret;
        private String endpoint;
        private KeyGenerator2 bucketNameGenerator;
        private KeyGenerator2 objectKeyGenerator;

        private AuthRequestConfig requestConfig;

        public ConfigBuilder setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public ConfigBuilder setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public ConfigBuilder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public ConfigBuilder setBucketNameGenerator(KeyGenerator2 bucketNameGenerator) {
            this.bucketNameGenerator = bucketNameGenerator;
            return this;
        }

        public ConfigBuilder setObjectKeyGenerator(KeyGenerator2 objectKeyGenerator) {
            this.objectKeyGenerator = objectKeyGenerator;
            return this;
        }

        public ConfigBuilder setAuthServerUrl(String authServerUrl) {
            this.authServerUrl = authServerUrl;
            return this;
        }

        public ConfigBuilder setTokenParser(AuthTokenParser tokenParser) {
            this.tokenParser = tokenParser;
            return this;
        }

        public ConfigBuilder setRequestConfig(AuthRequestConfig requestConfig) {
            this.requestConfig = requestConfig;
            return this;
        }

        /**
         * Builds a new OssConfig from the builder's current fields without merging earlier
         * installed values, so a field left unset here becomes null in the global config.
         */
        public void install() {
            OssConfig config = new OssConfig();
            config.setAccessKeyId(accessKeyId);
            config.setAccessKeySecret(accessKeySecret);
            config.setEndpoint(endpoint);
            config.setBucketNameGenerator(bucketNameGenerator);
            config.setObjectKeyGenerator(objectKeyGenerator);
            config.setAuthServerUrl(authServerUrl);
            config.setTokenParser(tokenParser);
            config.setRequestConfig(requestConfig);
            currentConfig = config;
        }
    }

    /**
     * Null until the first install; an uploader given no config of its own then has none, and its
     * uploads return without starting.
     */
    private static OssConfig currentConfig;

    public static OssConfig getConfig() {
        return currentConfig;
    }

}
