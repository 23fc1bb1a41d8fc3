/*
 * Dagger factory that builds a CheckUpdatePresenter on demand. It holds one Provider for each
 * constructor dependency. Each get() asks every provider for a value and passes the values to the
 * presenter constructor in its declared order: model, view, error handler, Application, cache. The
 * factory never keeps a built presenter, so it makes a new one on every call. Whether the
 * dependencies are new objects each time depends on how their providers are bound.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;

import net.dravator.brilenor.mvp.contract.CheckUpdateContract;

/**
 * This factory creates instances of {@link CheckUpdatePresenter}.
 */
public final class CheckUpdatePresenterFactory implements Factory<CheckUpdatePresenter> {

    /**
     * Supplies the model that the presenter's checkUpdate calls; the same holds for the other
     * providers and their constructor slots.
     */
    private final Provider<CheckUpdateContract.CheckUpdateModel> modelProvider;

    private final Provider<CheckUpdateContract.CheckUpdateView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> cacheProvider;

    public CheckUpdatePresenterFactory(Provider<CheckUpdateContract.CheckUpdateModel> modelProvider, Provider<CheckUpdateContract.CheckUpdateView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> cacheProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public CheckUpdatePresenter get() {
        // The argument order must match the CheckUpdatePresenter constructor, which takes model,
        // view, RxErrorHandler, Application, AppCache.
        return new CheckUpdatePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), cacheProvider.get());
    }

    public static CheckUpdatePresenterFactory create(Provider<CheckUpdateContract.CheckUpdateModel> modelProvider, Provider<CheckUpdateContract.CheckUpdateView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> cacheProvider) {
        // Static shorthand for the constructor; it does no extra work.
        return new CheckUpdatePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheProvider);
    }
}
