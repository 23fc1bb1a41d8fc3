/*
 * Builds TaskSelectModel from three providers. The static create holds them in a new factory. Each
 * get or instance create reads every provider and returns a separate TaskSelectModel. get returns
 * Object because the raw Factory type is implemented.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskSelectModelFactory implements Factory {

    /**
     * Providers are only stored here and are resolved on each create() call.
     */
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public TaskSelectModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public TaskSelectModel create() {

        // The arguments are passed in the constructor's order: config, Gson, then Application.
        return new TaskSelectModel(sdkProvider.get(),
                gsonProvider.get(),
                applicationProvider.get());
    }

    public static TaskSelectModelFactory create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> provider) {
        return new TaskSelectModelFactory(sdkProvider, gsonProvider, provider);
    }
}
