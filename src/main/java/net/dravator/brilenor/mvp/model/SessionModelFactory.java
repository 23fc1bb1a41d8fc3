package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

/**
 * Factory that constructs a new SessionModel whenever get() is called, from the config, Gson and
 * Application providers; the static create only wraps the constructor.
 */
public final class SessionModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public SessionModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public SessionModel createModel() {
        // Provider values are fetched at this point, not at factory construction, so providers
        // that hand out new objects give each SessionModel its own.
        return new SessionModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public Object get() {
        // Factory is raw, so the SessionModel comes back typed as Object.
        return createModel();
    }

    public static SessionModelFactory create(Provider<AppConfig> sdk, Provider<Gson> gson, Provider<Application> application) {
        return new SessionModelFactory(sdk, gson, application);
    }
}
