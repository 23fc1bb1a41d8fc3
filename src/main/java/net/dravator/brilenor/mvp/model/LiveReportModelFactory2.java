/*
 * Creates LiveReportModel2 from providers of config, Gson and Application. The static create
 * builds the factory. get and the instance create then each read all three providers and construct
 * a separate model. The raw Factory type makes get return Object.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveReportModelFactory2 implements Factory {

    /**
     * The providers are kept unresolved so that every create() reads current values.
     */
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public LiveReportModelFactory2(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public LiveReportModel2 create() {

        return new LiveReportModel2(sdkProvider.get(),
                gsonProvider.get(),
                applicationProvider.get());
    }

    /**
     * Static creator that only stores the providers.
     */
    public static LiveReportModelFactory2 create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> provider) {
        return new LiveReportModelFactory2(sdkProvider, gsonProvider, provider);
    }
}
