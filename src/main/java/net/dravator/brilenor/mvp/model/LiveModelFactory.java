/*
 * Supplies LiveModel instances to Dagger, building a new one from the three stored providers on
 * each get.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import dagger.internal.Factory;

/**
 * 用于创建{@link LiveModel}实例的工厂类
 */
public final class LiveModelFactory implements Factory {
    /**
     * Holds the AppConfig provider, despite its repository-manager name.
     */
    private final Provider<AppConfig> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public LiveModelFactory(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Raw Factory entry point that returns the newInstance result as Object.
     */
    @Override
    public Object get() {

        return newInstance();
    }

    public LiveModel newInstance() {

        // The argument order matches the LiveModel constructor: AppConfig, Gson, Application.
        return new LiveModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * A static builder equal to calling the constructor, used by generated components.
     */
    public static LiveModelFactory create(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {

        return new LiveModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
