/*
 * Runs startup setup for the framework's AppLifecycle. It puts RefWatcher.DISABLED into the app
 * component's extras under RefWatcher's class name and sets a message handler on the cache
 * service. The fragment callback in GlobalConfiguration reads that extras entry back.
 */
package net.dravator.brilenor.app.config;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.RefWatcher;
import com.dravator.xinhuasdk.base.delegate.AppLifecycle;
import com.dravator.xinhuasdk.utils.IntentUtils;

/**
 * 配置第三方初始化的实现类
 */
public class SdkInitializer implements AppLifecycle {

    @Override
    public void onCreate(Application application) {
        // 不检测内存泄漏, 使用 RefWatcher.DISABLED
        IntentUtils.getAppComponent(application).getExtras().put(RefWatcher.class.getName(), RefWatcher.DISABLED);
        IntentUtils.getAppComponent(application).getCacheService()
                .setMessageHandler((who, message) -> {
                    int what = message.what;
                });
    }

    @Override
    public void attachBaseContext(Context context) {

    }

    @Override
    public void onTerminate(Application application) {

    }
}
