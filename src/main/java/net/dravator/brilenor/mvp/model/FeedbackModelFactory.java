/*
 * Produces FeedbackModel instances for Dagger, reading the three stored providers again on every
 * get so that each call yields a new model.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import dagger.internal.Factory;

/**
 * 用于创建{@link FeedbackModel}实例的工厂类
 */
public final class FeedbackModelFactory implements Factory {
    /**
     * Supplies the AppConfig that goes into the model's first constructor parameter, even though
     * it is named as a repository manager.
     */
    private final Provider<AppConfig> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public FeedbackModelFactory(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * The untyped Factory method delegates to newInstance and returns its model as Object.
     */
    @Override
    public Object get() {

        return newInstance();
    }

    public FeedbackModel newInstance() {

        // The arguments follow the FeedbackModel constructor order: AppConfig, Gson, Application.
        return new FeedbackModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * A static creator equivalent to the constructor, provided for generated component code.
     */
    public static FeedbackModelFactory create(final Provider<AppConfig> repositoryManagerProvider, final Provider<Gson> gsonProvider, final Provider<Application> applicationProvider) {

        return new FeedbackModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
