/*
 * LogInterceptor calls both methods and sends on whatever they return in place of the request or
 * response.
 */
package com.dravator.xinhuasdk.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets the app see each request before it goes out and each response before the caller gets it.
 */
public interface HttpHandler {

    Request onRequestBefore(Interceptor.Chain chain, Request request);

    /**
     * httpResult is the body text, cut at 1 MiB and read without consuming the response body.
     */
    Response onResponse(String httpResult, Interceptor.Chain chain, Response response);
}
