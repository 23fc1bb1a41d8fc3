/*
 * Produces UserInfoModel instances for dependency injection from providers of AppConfig, Gson and
 * Application. get and newInstance each construct a new model per call, and create is a static
 * shortcut to the constructor.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class UserInfoModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Meets the Factory interface by forwarding to newInstance.
     */
    @Override
    public Object get() {
        return newInstance();
    }

    public UserInfoModelFactory(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public UserInfoModel newInstance() {
        // Each provider is asked once per call, in the order config, Gson, Application.
        return new UserInfoModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }


    /**
     * Keeps no cache, so each call returns a new factory around the given providers.
     */
    public static UserInfoModelFactory create(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        return new UserInfoModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
