/*
 * An OkHttp interceptor that lets the HttpHandler replace the outgoing request, logs its method
 * and URL, and sends it down the chain. It then logs the status, URL and elapsed milliseconds and
 * lets the handler replace the response. Logging and the handler are independent: level NONE still
 * runs the handler, and a null handler still logs.
 */
package com.dravator.xinhuasdk.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Hands each request and response to the HttpHandler and logs them as far as the level asks.
 */
public class LogInterceptor implements Interceptor {

    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }

    /**
     * 1024 * 1024 = 1,048,576 bytes; longer bodies reach the handler cut to this length.
     */
    private static final long MAX_BODY = 1024 * 1024;

    private final HttpHandler handler;
    private final Level level;

    public LogInterceptor(HttpHandler handler, Level level) {
        this.handler = handler;
        // A null level means log both directions.
        this.level = level == null ? Level.ALL : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (handler != null)
            request = handler.onRequestBefore(chain, request);
        if (level == Level.REQUEST || level == Level.ALL)
            Timber.tag("Http").d("--> %s %s", request.method(), request.url());
        // Timing covers only chain.proceed, not the handler's work; 250,000,000 ns elapsed prints
        // as 250ms.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        if (level == Level.RESPONSE || level == Level.ALL)
            Timber.tag("Http").d("<-- %d %s (%dms)", response.code(), response.request().url(), (System.nanoTime() - start) / 1000000);
        if (handler != null)
            response = handler.onResponse(response.peekBody(MAX_BODY).string(), chain, response);
        return response;
    }
}
