/*
 * Builds LiveControlModel instances for injection from providers of the SDK config, Gson and the
 * Application.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveControlModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    /**
     * Only keeps the providers; none is queried until get.
     */
    public LiveControlModelFactory(
            Provider<AppConfig> sdkProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LiveControlModel get() {
        return new LiveControlModel(
                sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static LiveControlModelFactory create(
            Provider<AppConfig> sdkProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new LiveControlModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
