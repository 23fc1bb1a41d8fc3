/*
 * Builds LongArticleLiveModel instances for Dagger, passing it an AppConfig, a Gson and an
 * Application resolved from the three providers given at construction.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LongArticleLiveModelFactory implements Factory<LongArticleLiveModel> {
    /**
     * The stored providers are resolved again on every get() rather than once here.
     */
    private final Provider<AppConfig> appConfig;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    public LongArticleLiveModelFactory(Provider<AppConfig> appConfig,
                                               Provider<Gson> gson,
                                               Provider<Application> application) {
        this.appConfig = appConfig;
        this.gson = gson;
        this.application = application;
    }

    @Override
    public LongArticleLiveModel get() {
        // The providers are read in the order the model's constructor expects, and each call
        // returns a new LongArticleLiveModel without caching.
        return new LongArticleLiveModel(appConfig.get(), gson.get(), application.get());
    }

    /**
     * Static counterpart of the constructor that takes the same three providers.
     */
    public static LongArticleLiveModelFactory create(Provider<AppConfig> appConfig,
                                                           Provider<Gson> gson,
                                                           Provider<Application> application) {
        return new LongArticleLiveModelFactory(appConfig, gson, application);
    }
}
