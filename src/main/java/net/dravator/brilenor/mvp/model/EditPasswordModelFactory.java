/*
 * Factory that creates a fresh EditPasswordModel on each get(), reading the config, Gson and
 * Application providers at that moment; create is a static wrapper around the constructor.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class EditPasswordModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public EditPasswordModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public EditPasswordModel createModel() {
        // The three providers are called in the order the model constructor takes them, so a
        // provider that throws fails this call before the model exists.
        return new EditPasswordModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public Object get() {
        // Returns Object because Factory is implemented raw; callers cast the result.
        return createModel();
    }

    public static EditPasswordModelFactory create(Provider<AppConfig> sdk, Provider<Gson> gson, Provider<Application> application) {
        return new EditPasswordModelFactory(sdk, gson, application);
    }
}
