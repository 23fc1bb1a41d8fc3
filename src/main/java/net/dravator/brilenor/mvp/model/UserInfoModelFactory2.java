/*
 * Builds UserInfoModel2 instances for Dagger from an AppConfig, a Gson and an Application obtained
 * through the three stored providers.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserInfoModelFactory2 implements Factory<UserInfoModel2> {
    /**
     * Storing providers means every get() resolves its dependencies again.
     */
    private final Provider<AppConfig> appConfig;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    public UserInfoModelFactory2(Provider<AppConfig> appConfig,
                                                Provider<Gson> gson,
                                                Provider<Application> application) {
        this.appConfig = appConfig;
        this.gson = gson;
        this.application = application;
    }

    @Override
    public UserInfoModel2 get() {
        // The providers are read in constructor order, and a new UserInfoModel2 is created per
        // call with no caching.
        return new UserInfoModel2(appConfig.get(), gson.get(), application.get());
    }

    /**
     * Static helper that does the same as calling the constructor.
     */
    public static UserInfoModelFactory2 create(Provider<AppConfig> appConfig,
                                                           Provider<Gson> gson,
                                                           Provider<Application> application) {
        return new UserInfoModelFactory2(appConfig, gson, application);
    }
}
