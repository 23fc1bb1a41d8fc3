/*
 * Creates LiveEditModel instances for dependency injection from an AppConfig provider, a Gson
 * provider and an Application provider. get and newInstance build a new model on each call, and
 * the static create method wraps the given providers in a new factory.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class LiveEditModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Delegates to newInstance to meet the Factory interface, so both entry points construct the
     * model the same way.
     */
    @Override
    public Object get() {
        return newInstance();
    }

    public LiveEditModelFactory(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public LiveEditModel newInstance() {
        // All three providers are queried once each, in argument order, every time this runs.
        return new LiveEditModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }


    public static LiveEditModelFactory create(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        return new LiveEditModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
