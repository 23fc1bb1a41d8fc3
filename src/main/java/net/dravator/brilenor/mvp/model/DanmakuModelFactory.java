/*
 * Gives Dagger DanmakuModel instances through a raw Factory: the providers are stored at
 * construction, and each get call reads all three again to build a new model.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import dagger.internal.Factory;

/**
 * 用于创建{@link DanmakuModel}实例的工厂类
 */
public final class DanmakuModelFactory implements Factory {
    /**
     * Despite its name, this provider supplies the AppConfig that becomes the model's first
     * constructor argument.
     */
    private final Provider<AppConfig> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public DanmakuModelFactory(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * The raw Factory interface returns Object, so get only forwards to the typed newInstance.
     */
    @Override
    public Object get() {

        return newInstance();
    }

    public DanmakuModel newInstance() {

        // Providers are read in constructor order: AppConfig, Gson, Application.
        return new DanmakuModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * A static entry point that mirrors the constructor, so generated components can build the
     * factory without calling new.
     */
    public static DanmakuModelFactory create(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {

        return new DanmakuModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
