/*
 * Dagger factory that makes a LiveReportPresenter from LiveContract model and View2 providers,
 * plus the shared error handler, Application and cache providers. Each get() pulls one value from
 * every provider and passes them to the presenter constructor in a fixed order, giving a new
 * presenter on each call. The static create method only wraps the constructor.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;

import net.dravator.brilenor.mvp.contract.LiveContract;

/**
 * This factory creates instances of {@link LiveReportPresenter}.
 */
public final class ContractPresenterFactory implements Factory<LiveReportPresenter> {

    /**
     * Each provider field feeds one constructor argument, and get() reads every provider once per
     * call.
     */
    private final Provider<LiveContract.Model> modelProvider;

    private final Provider<LiveContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> cacheProvider;

    public ContractPresenterFactory(Provider<LiveContract.Model> modelProvider, Provider<LiveContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> cacheProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public LiveReportPresenter get() {
        // A new LiveReportPresenter is made on each call; the factory keeps nothing between calls.
        return new LiveReportPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), cacheProvider.get());
    }

    public static ContractPresenterFactory create(Provider<LiveContract.Model> modelProvider, Provider<LiveContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> cacheProvider) {
        // Same as calling the constructor directly with the five providers in the same order.
        return new ContractPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheProvider);
    }
}
