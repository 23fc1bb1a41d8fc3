/*
 * Builds PersonalOrgModel objects for Dagger, taking a fresh value from each stored provider on
 * every get.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import dagger.internal.Factory;

/**
 * 用于创建{@link PersonalOrgModel}实例的工厂类
 */
public final class PersonalOrgModelFactory implements Factory {
    /**
     * Supplies the AppConfig for the model's first constructor parameter, despite the
     * repository-manager name.
     */
    private final Provider<AppConfig> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public PersonalOrgModelFactory(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * The raw Factory method returns the typed newInstance result as Object.
     */
    @Override
    public Object get() {

        return newInstance();
    }

    public PersonalOrgModel newInstance() {

        // The provider order must match the PersonalOrgModel constructor: AppConfig, Gson,
        // Application.
        return new PersonalOrgModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * A static equivalent of the constructor, provided for generated component code.
     */
    public static PersonalOrgModelFactory create(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {

        return new PersonalOrgModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
