/*
 * Access key pair, security token and expiration, copied into an OSSFederationToken.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

public interface StsToken {
    String getAccessKeyId();

    String getAccessKeySecret();

    String getSecurityToken();

    String getExpiration();
}
