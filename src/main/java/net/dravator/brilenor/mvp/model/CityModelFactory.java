/*
 * Supplies CityModel instances for injection. The static create stores the three providers in a
 * new factory. Each later call to get or the instance create reads every provider once and passes
 * the values, in order, to a new CityModel. Because the raw Factory is implemented, get returns
 * Object.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityModelFactory implements Factory {

    /**
     * The providers are only stored when the factory is built; none is read until create() runs.
     */
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public CityModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public CityModel create() {

        // The argument order must match the CityModel constructor: config, Gson, then Application.
        return new CityModel(sdkProvider.get(),
                gsonProvider.get(),
                applicationProvider.get());
    }

    public static CityModelFactory create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> provider) {
        return new CityModelFactory(sdkProvider, gsonProvider, provider);
    }
}
