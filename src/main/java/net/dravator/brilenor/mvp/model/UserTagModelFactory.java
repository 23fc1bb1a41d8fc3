/*
 * Builds UserTagModel instances for Dagger by resolving an AppConfig, a Gson and an Application
 * from stored providers.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserTagModelFactory implements Factory<UserTagModel> {
    /**
     * Only providers are kept, so each get() resolves all three again.
     */
    private final Provider<AppConfig> appConfig;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    public UserTagModelFactory(Provider<AppConfig> appConfig,
                                               Provider<Gson> gson,
                                               Provider<Application> application) {
        this.appConfig = appConfig;
        this.gson = gson;
        this.application = application;
    }

    @Override
    public UserTagModel get() {
        // The providers are read in constructor order, and each call returns a fresh UserTagModel;
        // the factory caches nothing.
        return new UserTagModel(appConfig.get(), gson.get(), application.get());
    }

    /**
     * Static shortcut equivalent to the constructor.
     */
    public static UserTagModelFactory create(Provider<AppConfig> appConfig,
                                                           Provider<Gson> gson,
                                                           Provider<Application> application) {
        return new UserTagModelFactory(appConfig, gson, application);
    }
}
