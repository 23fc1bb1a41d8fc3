/*
 * Hands back the Application it was built with, and a fresh HashMap on each provideExtras call;
 * the component calls that only once, so the app shares one map.
 */
package com.dravator.xinhuasdk.di.module;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import dagger.Module;

/**
 * The Application and the app-wide map of extras (shared objects kept under a string key).
 */
@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Application provideApplication() {
        return application;
    }

    public Map<String, Object> provideExtras() {
        return new HashMap<>();
    }
}
