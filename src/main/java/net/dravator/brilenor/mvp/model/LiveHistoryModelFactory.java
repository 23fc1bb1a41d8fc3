/*
 * Builds LiveHistoryModel instances for injection from providers of the SDK config, Gson and the
 * Application.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveHistoryModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    /**
     * Stores the three providers; values are fetched only in get.
     */
    public LiveHistoryModelFactory(
            Provider<AppConfig> sdkProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LiveHistoryModel get() {
        return new LiveHistoryModel(
                sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static LiveHistoryModelFactory create(
            Provider<AppConfig> sdkProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new LiveHistoryModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
