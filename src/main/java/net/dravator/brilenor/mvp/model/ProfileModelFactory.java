/*
 * Creates ProfileModel instances for dependency injection from providers of AppConfig, Gson and
 * Application. get and newInstance build a new model on each call, and create is a static shortcut
 * to the constructor.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class ProfileModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Satisfies the Factory interface by delegating to newInstance.
     */
    @Override
    public Object get() {
        return newInstance();
    }

    public ProfileModelFactory(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public ProfileModel newInstance() {
        // Each provider is queried once per call, in argument order.
        return new ProfileModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }


    public static ProfileModelFactory create(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        return new ProfileModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
