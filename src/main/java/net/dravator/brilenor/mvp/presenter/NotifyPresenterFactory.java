/*
 * Dagger factory that builds a NotifyPresenter on demand from five providers: the
 * CorrespondentContract model and View2, the error handler, the Application and the cache. Each
 * get() takes one value from every provider and passes them to the presenter constructor in its
 * declared order, so each call returns a new presenter. The factory caches nothing itself; any
 * sharing comes from how the providers are bound.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;

import net.dravator.brilenor.mvp.contract.CorrespondentContract;

/**
 * This factory creates instances of {@link NotifyPresenter}.
 */
public final class NotifyPresenterFactory implements Factory<NotifyPresenter> {

    /**
     * Supplies the model whose list, application and count methods NotifyPresenter calls.
     */
    private final Provider<CorrespondentContract.Model> modelProvider;

    private final Provider<CorrespondentContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> cacheProvider;

    public NotifyPresenterFactory(Provider<CorrespondentContract.Model> modelProvider, Provider<CorrespondentContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> cacheProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public NotifyPresenter get() {
        // The argument order must match the NotifyPresenter constructor: model, view,
        // RxErrorHandler, Application, AppCache.
        return new NotifyPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), cacheProvider.get());
    }

    public static NotifyPresenterFactory create(Provider<CorrespondentContract.Model> modelProvider, Provider<CorrespondentContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> cacheProvider) {
        // Static shorthand for the constructor with the same five providers.
        return new NotifyPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheProvider);
    }
}
