package net.dravator.brilenor.app.config;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.xinhuasdk.http.HttpHandler;
import com.dravator.xinhuasdk.utils.SpUtils;

import okhttp3.ac;
import okhttp3.ae;
import okhttp3.w;

public class TokenInterceptor implements HttpHandler {

    private Context context;


    public TokenInterceptor(Context context) {
        this.context = context;
    }


    @Override
    public ac onRequestBefore(w.a_2 chain, ac request) {


        ac.a_2 builder = chain.a().f();
        //内存里面的token不为空时直接使用
        if (!TextUtils.isEmpty(AppConfig.token))
            builder.b("token", AppConfig.token);
        else {
            //从preference里面取
            AppConfig.token = SpUtils.getString(context, "SP_SESSION_TOKEN");
            if (!TextUtils.isEmpty(AppConfig.token)) {
                builder.b("token", AppConfig.token);
            }

        }
        return builder.d();
    }

    /**
     * Responses are passed through unchanged.
     */
    @Override
    public ae onResponse(String method, w.a_2 chain, ae response) {
        return response;
    }


}
