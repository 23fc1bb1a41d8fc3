/*
 * Factory methods the component calls once each, with the Application and the GlobalConfigModule
 * options. Each one builds its library object from fixed defaults, lets the matching configuration
 * hook change the builder when one is set, and then builds; Retrofit takes the client and Gson
 * made by the other methods.
 */
package com.dravator.xinhuasdk.di.module;

import android.app.Application;

import com.dravator.xinhuasdk.http.LogInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import dagger.Module;
import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Gson, OkHttp, Retrofit, RxCache and the RxErrorHandler from the options in
 * {@link GlobalConfigModule}.
 */
@Module
public class NetworkModule {
    /**
     * Seconds, used for both the connect and the read timeout.
     */
    private static final int TIME_OUT = 10;

    public Gson provideGson(Application application, GlobalConfigModule config) {
        GsonBuilder builder = new GsonBuilder();
        if (config.provideGsonConfiguration() != null)
            config.provideGsonConfiguration().configGson(application, builder);
        return builder.create();
    }

    public OkHttpClient provideClient(Application application, GlobalConfigModule config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor(config.provideHttpHandler(), config.providePrintHttpLogLevel()));
        if (config.provideOkhttpConfiguration() != null)
            config.provideOkhttpConfiguration().configOkhttp(application, builder);
        return builder.build();
    }

    public Retrofit provideRetrofit(Application application, GlobalConfigModule config, OkHttpClient client, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(config.provideBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        if (config.provideRetrofitConfiguration() != null)
            config.provideRetrofitConfiguration().configRetrofit(application, builder);
        return builder.build();
    }

    public RxCache provideRxCache(Application application, GlobalConfigModule config) {
        RxCache.Builder builder = new RxCache.Builder();
        if (config.provideRxCacheConfiguration() != null)
            config.provideRxCacheConfiguration().configRxCache(application, builder);
        // The cache lives in an RxCache folder inside the app's cache directory; mkdirs does
        // nothing when the folder already exists.
        File cacheDirectory = new File(application.getCacheDir(), "RxCache");
        cacheDirectory.mkdirs();
        // persistence both sets the folder and returns the built RxCache, so it has to be the last
        // builder call.
        return builder.persistence(cacheDirectory);
    }

    public RxErrorHandler provideRxErrorHandler(Application application, GlobalConfigModule config) {
        // The listener is null when none was configured, and it is passed through unchanged.
        return RxErrorHandler.builder()
                .with(application)
                .responseErrorListener(config.provideResponseErrorListener())
                .build();
    }
}
