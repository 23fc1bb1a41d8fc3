/*
 * Produces OrgApplicationModel instances for Dagger, reading all three providers again each time
 * get is called so that every call builds a new model.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import dagger.internal.Factory;

/**
 * 用于创建{@link OrgApplicationModel}实例的工厂类
 */
public final class OrgApplicationModelFactory implements Factory {
    /**
     * Provides the AppConfig that becomes the model's first argument, whatever the field's name
     * implies.
     */
    private final Provider<AppConfig> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public OrgApplicationModelFactory(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Satisfies the raw Factory interface by returning newInstance as Object.
     */
    @Override
    public Object get() {

        return newInstance();
    }

    public OrgApplicationModel newInstance() {

        // The arguments follow the OrgApplicationModel constructor: AppConfig, Gson, Application.
        return new OrgApplicationModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * A static creator matching the constructor, for generated component code.
     */
    public static OrgApplicationModelFactory create(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {

        return new OrgApplicationModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
