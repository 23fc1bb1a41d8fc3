/*
 * Builds AuditLongArticleModel from three providers. The static create wraps the providers in a
 * factory. After that, get or the instance create builds a new model on every call, reading each
 * provider at that moment. Because the raw Factory type is implemented, get returns Object, while
 * create returns the concrete type.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuditLongArticleModelFactory implements Factory {

    /**
     * Providers are only stored here and are read lazily, once per create() call, in constructor
     * order.
     */
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public AuditLongArticleModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public AuditLongArticleModel create() {

        // A new instance is made every time, so this factory adds no caching of its own.
        return new AuditLongArticleModel(sdkProvider.get(),
                gsonProvider.get(),
                applicationProvider.get());
    }

    /**
     * The static create overloads the no-argument instance create by its parameter list.
     */
    public static AuditLongArticleModelFactory create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> provider) {
        return new AuditLongArticleModelFactory(sdkProvider, gsonProvider, provider);
    }
}
