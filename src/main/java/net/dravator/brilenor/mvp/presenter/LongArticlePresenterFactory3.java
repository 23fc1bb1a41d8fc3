/*
 * Builds LongArticlePresenter3 instances for Dagger. It keeps one Provider per constructor
 * argument and, on every get or newInstance call, pulls one value from each provider and passes
 * them in constructor order.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.LongArticleContract;

public final class LongArticlePresenterFactory3 implements Factory<LongArticlePresenter3> {
    /**
     * Providers are stored instead of values, so each presenter built here resolves its arguments
     * at build time; whether those values are shared is up to each provider.
     */
    private final Provider<LongArticleContract.Model> modelProvider;
    private final Provider<LongArticleContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> appManagerProvider;

    public LongArticlePresenterFactory3(Provider<LongArticleContract.Model> modelProvider, Provider<LongArticleContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Delegates to newInstance, so each call returns a new presenter; this class caches nothing.
     */
    @Override
    public LongArticlePresenter3 get() {
        return newInstance();
    }

    public LongArticlePresenter3 newInstance() {
        // Argument order must match the LongArticlePresenter3 constructor: model, view, error
        // handler, application, app cache.
        return new LongArticlePresenter3(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
    }

    /**
     * Static entry point that only wraps the constructor with the same five providers.
     */
    public static LongArticlePresenterFactory3 create(Provider<LongArticleContract.Model> modelProvider, Provider<LongArticleContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        return new LongArticlePresenterFactory3(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
    }
}
