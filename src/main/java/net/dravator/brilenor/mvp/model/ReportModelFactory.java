/*
 * Builds ReportModel instances for dependency injection from three providers: one for AppConfig,
 * one for Gson and one for Application. get and newInstance create a new model per call, and
 * create is a static helper that wraps the given providers in a new factory.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class ReportModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Delegates to newInstance to meet the Factory interface.
     */
    @Override
    public Object get() {
        return newInstance();
    }

    public ReportModelFactory(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public ReportModel newInstance() {
        // Providers are read once each per call, in the order config, Gson, Application.
        return new ReportModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }


    public static ReportModelFactory create(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        return new ReportModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
