/*
 * Supplies ThemeModel instances to dependency injection using providers for AppConfig, Gson and
 * Application. get and newInstance create a new model per call, and create is a static helper that
 * wraps the providers in a new factory.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class ThemeModelFactory implements Factory {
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

    public ThemeModelFactory(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public ThemeModel newInstance() {
        // The three providers are read once each, in argument order, every time this runs.
        return new ThemeModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }


    public static ThemeModelFactory create(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        return new ThemeModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
