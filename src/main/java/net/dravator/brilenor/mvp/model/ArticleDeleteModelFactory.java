package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces LongArticleModel, which handles both save and delete, not a delete-only model.
 */
public final class ArticleDeleteModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public ArticleDeleteModelFactory(
            Provider<AppConfig> sdkProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each call builds a new LongArticleModel from the three providers.
     */
    @Override
    public LongArticleModel get() {
        return new LongArticleModel(
                sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Only wraps the providers. Nothing is built until get() is called.
     */
    public static ArticleDeleteModelFactory create(
            Provider<AppConfig> sdkProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new ArticleDeleteModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
