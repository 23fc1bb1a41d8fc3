package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

/**
 * Factory producing a new UserAgreementModel on every get(), filled from the config, Gson and
 * Application providers; create is a static alias for the constructor.
 */
public final class UserAgreementModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public UserAgreementModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public UserAgreementModel createModel() {
        // The providers are consulted here rather than in the constructor, so the factory can be
        // built before the values they supply exist.
        return new UserAgreementModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public Object get() {
        // Raw Factory: the model is returned as Object and needs a cast.
        return createModel();
    }

    public static UserAgreementModelFactory create(Provider<AppConfig> sdk, Provider<Gson> gson, Provider<Application> application) {
        return new UserAgreementModelFactory(sdk, gson, application);
    }
}
