/*
 * Builds RegisterModel instances for Dagger by resolving an AppConfig, a Gson and an Application
 * from the stored providers.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RegisterModelFactory implements Factory<RegisterModel> {
    /**
     * Each provider is asked again on every get(); no resolved value is kept.
     */
    private final Provider<AppConfig> appConfig;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    public RegisterModelFactory(Provider<AppConfig> appConfig,
                                               Provider<Gson> gson,
                                               Provider<Application> application) {
        this.appConfig = appConfig;
        this.gson = gson;
        this.application = application;
    }

    @Override
    public RegisterModel get() {
        // The providers are read in constructor order, and a fresh RegisterModel is returned on
        // each call.
        return new RegisterModel(appConfig.get(), gson.get(), application.get());
    }

    /**
     * Static equivalent of the constructor that takes the same three providers.
     */
    public static RegisterModelFactory create(Provider<AppConfig> appConfig,
                                                           Provider<Gson> gson,
                                                           Provider<Application> application) {
        return new RegisterModelFactory(appConfig, gson, application);
    }
}
