/*
 * Dagger factory that builds a RankCalendarPresenter on demand from five providers: the
 * RankContract model and View2, the error handler, the Application and the cache. Each get() takes
 * one value from every provider and passes them to the presenter constructor in its declared
 * order, so each call returns a new presenter. The factory caches nothing itself; any sharing
 * comes from how the providers are bound.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;

import net.dravator.brilenor.mvp.contract.RankContract;

/**
 * This factory creates instances of {@link RankCalendarPresenter}.
 */
public final class RankCalendarPresenterFactory implements Factory<RankCalendarPresenter> {

    /**
     * Supplies the model whose getRankCalendar and getRankCalendarDetail the presenter calls.
     */
    private final Provider<RankContract.Model> modelProvider;

    private final Provider<RankContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> cacheProvider;

    public RankCalendarPresenterFactory(Provider<RankContract.Model> modelProvider, Provider<RankContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> cacheProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public RankCalendarPresenter get() {
        // The argument order must match the RankCalendarPresenter constructor: model, view,
        // RxErrorHandler, Application, AppCache.
        return new RankCalendarPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), cacheProvider.get());
    }

    public static RankCalendarPresenterFactory create(Provider<RankContract.Model> modelProvider, Provider<RankContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> cacheProvider) {
        // Static shorthand for the constructor with the same five providers.
        return new RankCalendarPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheProvider);
    }
}
