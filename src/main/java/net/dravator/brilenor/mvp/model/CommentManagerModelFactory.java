/*
 * Creates CommentManagerModel from providers of config, Gson and Application. The static create
 * builds the factory. Every get or instance create then makes a separate model from fresh provider
 * reads. Since get returns Object through the raw Factory type, code that needs the concrete class
 * calls create().
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentManagerModelFactory implements Factory {

    /**
     * Held as providers so that their values are fetched per model, not once for the factory.
     */
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public CommentManagerModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public CommentManagerModel create() {

        return new CommentManagerModel(sdkProvider.get(),
                gsonProvider.get(),
                applicationProvider.get());
    }

    /**
     * Static creator; the providers are stored unchanged for later create() calls.
     */
    public static CommentManagerModelFactory create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> provider) {
        return new CommentManagerModelFactory(sdkProvider, gsonProvider, provider);
    }
}
