/*
 * Factory building a new UserPortraitModel per get() call from the config, Gson and Application
 * providers; the static create is a thin wrapper around the constructor.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class UserPortraitModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public UserPortraitModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public UserPortraitModel createModel() {
        // Each call resolves all three providers afresh, so two calls yield two separate models.
        return new UserPortraitModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public Object get() {
        // Factory is raw, so callers get Object and cast to UserPortraitModel.
        return createModel();
    }

    public static UserPortraitModelFactory create(Provider<AppConfig> sdk, Provider<Gson> gson, Provider<Application> application) {
        return new UserPortraitModelFactory(sdk, gson, application);
    }
}
