// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.model.OSSResult): the store's answer.
package com.alibaba.sdk.android.oss.model;

public class OSSResult {
    private final int statusCode;
    private final String requestId;

    public OSSResult(int statusCode, String requestId) {
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRequestId() {
        return requestId;
    }
}
