/*
 * Supplies the app's settings to the framework's ConfigModule: network client options and the
 * lifecycle callbacks to register. applyOptions sets TokenInterceptor as the request handler and
 * ResponseErrorHandler as the error listener. The inject methods add SdkInitializer,
 * ActivityLifecycleTracker and a fragment callback to lists the framework passes in.
 * SdkInitializer stores a RefWatcher in the app component's extras, and the fragment callback
 * reads it back later, so that initializer must run before any fragment is destroyed.
 */
package net.dravator.brilenor.app.config;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.squareup.leakcanary.RefWatcher;
import com.dravator.xinhuasdk.base.delegate.AppLifecycle;
import com.dravator.xinhuasdk.integration.ConfigModule;
import com.dravator.xinhuasdk.di.module.GlobalConfigModule;
import com.dravator.xinhuasdk.http.LogInterceptor;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dravator.brilenor.network.CacheManager;

/**
 * ================================================
 * {@link GlobalConfiguration} 框架的可选配置, 用于配置网络请求以及各类生命周期回调
 * ================================================
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // 不打印网络请求日志
        builder.printHttpLogLevel(LogInterceptor.Level.NONE);
        // Gson is set to write null fields and to serialize maps with complex keys as arrays of
        // key and value pairs; the Retrofit hook changes nothing.
        builder.baseUrl("https://usercenter.example/") //域名
                .httpHandler(new TokenInterceptor(context)) //为请求添加 token
                .responseErrorListener(new ResponseErrorHandler()) //用来处理请求出现的错误
                .gsonConfiguration((context1, gsonBuilder) -> gsonBuilder
                        .serializeNulls()
                        .enableComplexMapKeySerialization())
                .retrofitConfiguration((context1, retrofitBuilder) -> {
                })
                .okhttpConfiguration((context1, httpClient) -> {
                    // Only the write timeout is set here; the other OkHttp timeouts keep the
                    // builder's values. CacheManager then adds its own setup to the same client
                    // builder.
                    httpClient.writeTimeout(10, TimeUnit.SECONDS);
                    CacheManager.getInstance().configureClient(httpClient);
                })
                .cacheConfiguration((context1, builder1) -> builder1.useExpiredDataIfLoaderNotAvailable(true));
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycle> lifecycles) {
        // 将自定义的初始化操作加入到 List 中
        lifecycles.add(new SdkInitializer());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        // 将自定义的 Activity 生命周期回调加入到 List 中
        lifecycles.add(new ActivityLifecycleTracker());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        // 所有 Fragment 都保留实例, 销毁时交给 RefWatcher 检查
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Every fragment is retained, so its instance survives recreation of its activity.
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                // Reads the RefWatcher that SdkInitializer.onCreate stored under the RefWatcher
                // class name, so this relies on that entry being present.
                RefWatcher refWatcher = (RefWatcher) IntentUtils.getAppComponent(f.getActivity()).getExtras().get(RefWatcher.class.getName());
                refWatcher.watch(f);
            }
        });
    }
}
