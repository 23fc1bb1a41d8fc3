/*
 * Builds UserModel instances for injection from providers of the SDK config, Gson and the
 * Application.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    /**
     * Only stores the providers; they are queried in get.
     */
    public UserModelFactory(
            Provider<AppConfig> sdkProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public UserModel get() {
        return new UserModel(
                sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static UserModelFactory create(
            Provider<AppConfig> sdkProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new UserModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
