/*
 * Produces OrgUserModel instances for dependency injection from providers of AppConfig, Gson and
 * Application. get and newInstance each build a new model per call, and create is a static helper
 * that wraps the providers in a new factory.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class OrgUserModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Forwards to newInstance so the Factory entry point and the direct one behave alike.
     */
    @Override
    public Object get() {
        return newInstance();
    }

    public OrgUserModelFactory(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public OrgUserModel newInstance() {
        // The providers are read once each, in argument order, on every call.
        return new OrgUserModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }


    public static OrgUserModelFactory create(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        return new OrgUserModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
