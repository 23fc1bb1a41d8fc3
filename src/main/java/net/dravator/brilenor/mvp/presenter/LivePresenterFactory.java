/*
 * Dagger factory for LivePresenter. Each get call reads every dependency from its provider and
 * builds a new presenter, so any reuse of instances comes from the providers or from scoping
 * applied elsewhere.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.ManuscriptDetailContract;

/**
 * Creates {@link LivePresenter} from its injected dependencies.
 */
public final class LivePresenterFactory implements Factory<LivePresenter> {
    /**
     * One provider per LivePresenter constructor argument. Each is read on every get call.
     */
    private final Provider<ManuscriptDetailContract.Model> modelProvider;

    private final Provider<ManuscriptDetailContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> cacheManagerProvider;

    /**
     * Stores the providers and reads none of them, so dependencies are resolved only when get
     * runs.
     */
    public LivePresenterFactory(
            Provider<ManuscriptDetailContract.Model> modelProvider,
            Provider<ManuscriptDetailContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> cacheManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    /**
     * Providers are read in the constructor's argument order: model, view, error handler,
     * application, cache.
     */
    @Override
    public LivePresenter get() {
        return new LivePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), cacheManagerProvider.get());
    }

    /**
     * Static helper that does the same as the constructor, for generated component code that
     * builds factories through create.
     */
    public static LivePresenterFactory create(
            Provider<ManuscriptDetailContract.Model> modelProvider,
            Provider<ManuscriptDetailContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> cacheManagerProvider) {
        return new LivePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheManagerProvider);
    }
}
