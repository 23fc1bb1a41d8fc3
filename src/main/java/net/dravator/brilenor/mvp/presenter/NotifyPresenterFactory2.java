/*
 * Dagger factory for NotifyPresenter2. Each get call reads all five providers and constructs a
 * fresh presenter, with no caching here, so reuse depends on the providers or on scoping outside
 * this class.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.ShareInventoryContract;

/**
 * Creates {@link NotifyPresenter2} from its injected dependencies.
 */
public final class NotifyPresenterFactory2 implements Factory<NotifyPresenter2> {
    /**
     * Providers for the constructor arguments, in the same order. They are read again on every get
     * call.
     */
    private final Provider<ShareInventoryContract.Model> modelProvider;

    private final Provider<ShareInventoryContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> cacheManagerProvider;

    /**
     * Only stores the providers. None is read until get is called, so construction here has no
     * side effects.
     */
    public NotifyPresenterFactory2(
            Provider<ShareInventoryContract.Model> modelProvider,
            Provider<ShareInventoryContract.View2> viewProvider,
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
     * Reads the providers in constructor order: model, view, error handler, application, cache.
     */
    @Override
    public NotifyPresenter2 get() {
        return new NotifyPresenter2(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), cacheManagerProvider.get());
    }

    /**
     * Static entry point equal to calling the constructor, for component code that creates
     * factories through create.
     */
    public static NotifyPresenterFactory2 create(
            Provider<ShareInventoryContract.Model> modelProvider,
            Provider<ShareInventoryContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> cacheManagerProvider) {
        return new NotifyPresenterFactory2(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheManagerProvider);
    }
}
