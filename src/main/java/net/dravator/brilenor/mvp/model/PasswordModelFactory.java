/*
 * Builds PasswordModel instances for Dagger from an AppConfig, a Gson and an Application supplied
 * through three providers.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PasswordModelFactory implements Factory<PasswordModel> {
    /**
     * Only the providers are stored, so each get() resolves its dependencies again.
     */
    private final Provider<AppConfig> appConfig;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    public PasswordModelFactory(Provider<AppConfig> appConfig,
                                               Provider<Gson> gson,
                                               Provider<Application> application) {
        this.appConfig = appConfig;
        this.gson = gson;
        this.application = application;
    }

    @Override
    public PasswordModel get() {
        // The providers are read in constructor order, and a new PasswordModel is built per call;
        // the factory caches nothing.
        return new PasswordModel(appConfig.get(), gson.get(), application.get());
    }

    /**
     * Static shortcut equivalent to the constructor.
     */
    public static PasswordModelFactory create(Provider<AppConfig> appConfig,
                                                           Provider<Gson> gson,
                                                           Provider<Application> application) {
        return new PasswordModelFactory(appConfig, gson, application);
    }
}
