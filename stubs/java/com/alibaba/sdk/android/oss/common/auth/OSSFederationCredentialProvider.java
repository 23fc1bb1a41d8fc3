// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider):
// the app's subclass fetches an STS token from its server for each request.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

/**
 * There is no token cache here, unlike the SDK's getValidFederationToken, so OSSClient asks the
 * subclass for a fresh token on every request.
 */
public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {
    @Override
    public abstract OSSFederationToken getFederationToken() throws ClientException;
}
