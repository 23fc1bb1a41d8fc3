/*
 * Factory for CommentModel. The static create stores the three providers. get and the instance
 * create each build a new CommentModel with values read from every provider at call time. get
 * returns Object because the raw Factory type is implemented.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentModelFactory implements Factory {

    /**
     * Each provider is queried once per create() call, never in the constructor.
     */
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public CommentModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public CommentModel create() {

        // The arguments follow the constructor's order: AppConfig, Gson, Application.
        return new CommentModel(sdkProvider.get(),
                gsonProvider.get(),
                applicationProvider.get());
    }

    public static CommentModelFactory create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> provider) {
        return new CommentModelFactory(sdkProvider, gsonProvider, provider);
    }
}
