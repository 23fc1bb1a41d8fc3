/*
 * Factory that builds a new CallStatusModel from three providers each time get() is called; the
 * static create method is only shorthand for the constructor.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class CallStatusModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public CallStatusModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public CallStatusModel createModel() {
        // Providers are read in constructor order (config, Gson, Application) at build time, not
        // when the factory is made, so each model gets whatever the providers return at that
        // moment.
        return new CallStatusModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public Object get() {
        // Factory is used raw here, so callers receive Object and must cast to CallStatusModel.
        return createModel();
    }

    public static CallStatusModelFactory create(Provider<AppConfig> sdk, Provider<Gson> gson, Provider<Application> application) {
        return new CallStatusModelFactory(sdk, gson, application);
    }
}
