// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider):
// a federation provider that takes its token from an auth server address; the app's subclass does the fetching.
package com.alibaba.sdk.android.oss.common.auth;

/**
 * This stub is abstract and never reads authServerUrl. The SDK class is concrete and fetches the
 * STS token from that address itself, so here a subclass must supply getFederationToken.
 */
public abstract class OSSAuthCredentialsProvider extends OSSFederationCredentialProvider {
    private String authServerUrl;

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    public void setAuthServerUrl(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }
}
