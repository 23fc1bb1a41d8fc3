/*
 * Immutable holder of the network options, filled in through the Builder and read by NetworkModule
 * when it builds Gson, the client, Retrofit, RxCache and the error handler. Any option may be left
 * unset: the provide methods then return null, except the log level, which falls back to ALL. The
 * four configuration interfaces are hooks that receive a library builder and may change it before
 * NetworkModule builds it.
 */
package com.dravator.xinhuasdk.di.module;

import android.content.Context;

import com.dravator.xinhuasdk.http.HttpHandler;
import com.dravator.xinhuasdk.http.LogInterceptor;
import com.google.gson.GsonBuilder;

import dagger.Module;
import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The options the app's ConfigModules set through {@link Builder}: base address, http handler,
 * error listener, log level and the hooks that configure Gson, Retrofit, OkHttp and RxCache.
 */
@Module
public class GlobalConfigModule {
    private final HttpUrl baseUrl;
    private final HttpHandler httpHandler;
    private final ResponseErrorListener responseErrorListener;
    private final LogInterceptor.Level printHttpLogLevel;
    private final GsonConfiguration gsonConfiguration;
    private final RetrofitConfiguration retrofitConfiguration;
    private final OkhttpConfiguration okhttpConfiguration;
    private final RxCacheConfiguration cacheConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.httpHandler = builder.httpHandler;
        this.responseErrorListener = builder.responseErrorListener;
        this.printHttpLogLevel = builder.printHttpLogLevel;
        this.gsonConfiguration = builder.gsonConfiguration;
        this.retrofitConfiguration = builder.retrofitConfiguration;
        this.okhttpConfiguration = builder.okhttpConfiguration;
        this.cacheConfiguration = builder.cacheConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public HttpUrl provideBaseUrl() {
        // Null when baseUrl was never set or could not be parsed; Retrofit.Builder then throws
        // when NetworkModule builds Retrofit.
        return baseUrl;
    }

    public HttpHandler provideHttpHandler() {
        // May be null; NetworkModule passes it to LogInterceptor as it is, and the response error
        // listener reaches RxErrorHandler the same way.
        return httpHandler;
    }

    public ResponseErrorListener provideResponseErrorListener() {
        return responseErrorListener;
    }

    public LogInterceptor.Level providePrintHttpLogLevel() {
        // LogInterceptor always receives a level, ALL when none was chosen.
        return printHttpLogLevel == null ? LogInterceptor.Level.ALL : printHttpLogLevel;
    }

    public GsonConfiguration provideGsonConfiguration() {
        return gsonConfiguration;
    }

    public RetrofitConfiguration provideRetrofitConfiguration() {
        return retrofitConfiguration;
    }

    public OkhttpConfiguration provideOkhttpConfiguration() {
        return okhttpConfiguration;
    }

    public RxCacheConfiguration provideRxCacheConfiguration() {
        return cacheConfiguration;
    }

    public interface GsonConfiguration {
        /**
         * Called with a fresh GsonBuilder just before create, so what is registered here shapes
         * the Gson that Retrofit's converter uses.
         */
        void configGson(Context context, GsonBuilder builder);
    }

    public interface RetrofitConfiguration {
        /**
         * Called after the base address, the client, the RxJava2 adapter and the Gson converter
         * are set, so what it sets adds to or replaces them.
         */
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        /**
         * Called after the 10-second connect and read timeouts and the log interceptor are set, so
         * it may change the timeouts or add interceptors after the logger.
         */
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        /**
         * Called before NetworkModule gives persistence its cache folder, which is the call that
         * builds the RxCache.
         */
        void configRxCache(Context context, RxCache.Builder builder);
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private HttpHandler httpHandler;
        private ResponseErrorListener responseErrorListener;
        private LogInterceptor.Level printHttpLogLevel;
        private GsonConfiguration gsonConfiguration;
        private RetrofitConfiguration retrofitConfiguration;
        private OkhttpConfiguration okhttpConfiguration;
        private RxCacheConfiguration cacheConfiguration;

        private Builder() {
        }

        public Builder baseUrl(String baseUrl) {
            // HttpUrl.parse returns null for a string that is not a readable http or https
            // address, so a bad value only shows up when Retrofit is built.
            this.baseUrl = HttpUrl.parse(baseUrl);
            return this;
        }

        public Builder httpHandler(HttpHandler handler) {
            this.httpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder printHttpLogLevel(LogInterceptor.Level level) {
            this.printHttpLogLevel = level;
            return this;
        }

        public Builder gsonConfiguration(GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder retrofitConfiguration(RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public Builder cacheConfiguration(RxCacheConfiguration cacheConfiguration) {
            this.cacheConfiguration = cacheConfiguration;
            return this;
        }

        public GlobalConfigModule build() {
            // The module copies the builder's values, so changing the builder after build does not
            // affect the module already built.
            return new GlobalConfigModule(this);
        }
    }
}
