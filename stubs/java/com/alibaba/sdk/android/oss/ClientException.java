// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.ClientException): a failure on the client side
// (missing file, network, cancel), as the SDK reports it. See OSSClient.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
