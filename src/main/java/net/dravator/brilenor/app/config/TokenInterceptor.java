/*
 * Adds a token header to each outgoing request. The token comes from the static AppConfig.token.
 * When that is empty, it is loaded from preferences under SP_SESSION_TOKEN and cached back into
 * AppConfig.token. Responses pass through unchanged.
 */
package net.dravator.brilenor.app.config;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.xinhuasdk.http.HttpHandler;
import com.dravator.xinhuasdk.utils.SpUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements HttpHandler {

    private Context context;


    public TokenInterceptor(Context context) {
        this.context = context;
    }


    @Override
    public Request onRequestBefore(Interceptor.Chain chain, Request request) {


        Request.Builder builder = chain.request().newBuilder();
        //内存里面的token不为空时直接使用
        if (!TextUtils.isEmpty(AppConfig.token))
            builder.header("token", AppConfig.token);
        else {
            //从preference里面取
            AppConfig.token = SpUtils.getString(context, "SP_SESSION_TOKEN");
            // If the preferences hold no token either, the request is sent without the header.
            if (!TextUtils.isEmpty(AppConfig.token)) {
                builder.header("token", AppConfig.token);
            }

        }
        return builder.build();
    }

    @Override
    public Response onResponse(String method, Interceptor.Chain chain, Response response) {
        return response;
    }


}
