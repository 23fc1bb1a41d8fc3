/*
 * Supplies LiveReportModel instances to dependency injection, using providers for AppConfig, Gson
 * and Application. Both get and newInstance construct a new model per call through the
 * three-argument constructor, and create is a static equivalent of the constructor.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class LiveReportModelFactory implements Factory {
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

    public LiveReportModelFactory(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public LiveReportModel newInstance() {
        // Each provider's get runs once per call, in the order config, Gson, Application.
        return new LiveReportModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }


    public static LiveReportModelFactory create(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        return new LiveReportModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
