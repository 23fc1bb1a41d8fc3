/*
 * Turns the auth server's raw response into an StsToken.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

public interface AuthTokenParser {

    /**
     * 描    述：解析服务器返回相应
     */
    StsToken parse(String respone);
}
