package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

/**
 * Creates a new UserCertificationModel from the providers on every call.
 */
public final class UserCertificationModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public UserCertificationModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Resolves the config, Gson and Application in that order, which matches the injected
     * constructor.
     */
    public UserCertificationModel createModel() {
        return new UserCertificationModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public Object get() {
        return createModel();
    }

    /**
     * Stores the providers only. Nothing is resolved until get is called.
     */
    public static UserCertificationModelFactory create(Provider<AppConfig> sdk, Provider<Gson> gson, Provider<Application> application) {
        return new UserCertificationModelFactory(sdk, gson, application);
    }
}
