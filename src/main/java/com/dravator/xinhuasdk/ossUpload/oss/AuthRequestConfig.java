package com.dravator.xinhuasdk.ossUpload.oss;

import java.util.HashMap;

/**
 * Describes the credential request; a null config means a plain GET with no headers, query or
 * body.
 */
public interface AuthRequestConfig {


    String METHOD_GET = "GET";
    String METHOD_POST = "POST";
    /**
     * 提交请求方式,默认GET
     * 目前只支持post、get
     */
    String getMethod();

    /**
     * 请求头配置
     */
    HashMap<String, String> getHeaders();

    /**
     * 描    述：提交参数
     * 注意：仅当{@link #getMethod()}为post时有效
     */
    Object getBody();

    /**
     * 描    述：提交参数
     * 注意：仅当{@link #getMethod()}为get时有效
     */
    HashMap<String, String> getQueryParams();
}
