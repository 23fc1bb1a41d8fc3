/*
 * Builds DraftModel objects for Dagger: three providers are kept, and every get call takes a value
 * from each to construct a new model.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import dagger.internal.Factory;

/**
 * 用于创建{@link DraftModel}实例的工厂类
 */
public final class DraftModelFactory implements Factory {
    /**
     * This provider yields the AppConfig, whatever its name suggests, and it feeds the model's
     * first argument.
     */
    private final Provider<AppConfig> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public DraftModelFactory(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Satisfies the raw Factory contract by returning the typed newInstance result as Object.
     */
    @Override
    public Object get() {

        return newInstance();
    }

    public DraftModel newInstance() {

        // The provider order has to match the DraftModel constructor: AppConfig, then Gson, then
        // Application.
        return new DraftModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Static builder that mirrors the constructor for use by generated component code.
     */
    public static DraftModelFactory create(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {

        return new DraftModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
