/*
 * Dagger component whose getters hand out the singletons built from AppModule, NetworkModule and
 * GlobalConfigModule, and whose inject fills in an AppDelegate. DaggerAppComponent implements it
 * and keeps one instance of each object per component.
 */
package com.dravator.xinhuasdk.di;

import android.app.Application;

import com.dravator.xinhuasdk.base.delegate.AppDelegate;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.module.AppModule;
import com.dravator.xinhuasdk.di.module.GlobalConfigModule;
import com.dravator.xinhuasdk.di.module.NetworkModule;
import com.dravator.xinhuasdk.integration.AppCache;
import com.google.gson.Gson;

import java.util.Map;

import javax.inject.Singleton;

import dagger.Component;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The app-wide objects every screen component takes from: the Application, the repository
 * manager, the activity stack, Gson, the error handler and a map of extras.
 */
@Singleton
@Component(modules = {AppModule.class, NetworkModule.class, GlobalConfigModule.class})
public interface AppComponent {

    Application getApplication();

    AppConfig getDataManager();

    AppCache getCacheService();

    Gson getGson();

    RxErrorHandler getErrorHandler();

    Map<String, Object> getExtras();

    // Sets the delegate's injected members from this component's singletons.
    void inject(AppDelegate delegate);
}
