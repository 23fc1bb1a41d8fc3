/*
 * Builds GuidePageModel objects for Dagger from three providers, taking a value from each one on
 * every get call.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import dagger.internal.Factory;

/**
 * 用于创建{@link GuidePageModel}实例的工厂类
 */
public final class GuidePageModelFactory implements Factory {
    /**
     * Supplies the model's AppConfig argument, whatever its name suggests.
     */
    private final Provider<AppConfig> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public GuidePageModelFactory(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * The raw Factory signature returns Object, so this simply forwards to newInstance.
     */
    @Override
    public Object get() {

        return newInstance();
    }

    public GuidePageModel newInstance() {

        // Provider order has to track the GuidePageModel constructor: AppConfig, Gson,
        // Application.
        return new GuidePageModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * A static counterpart of the constructor that generated code can call.
     */
    public static GuidePageModelFactory create(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {

        return new GuidePageModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
