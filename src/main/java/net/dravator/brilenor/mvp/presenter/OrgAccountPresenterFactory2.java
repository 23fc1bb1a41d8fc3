/*
 * Creates OrgAccountPresenter2 instances for Dagger. One Provider is stored for each constructor
 * argument. Each get() pulls a value from every provider and passes them, in constructor order, to
 * a new presenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;

import net.dravator.brilenor.mvp.contract.OrgAccountContract2;

/**
 * Nothing here caches the presenter, so every get() call yields a separate instance.
 */
public final class OrgAccountPresenterFactory2 implements Factory<OrgAccountPresenter2> {
    private final Provider<OrgAccountContract2.Model> modelProvider;

    private final Provider<OrgAccountContract2.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> cacheHelperProvider;

    /**
     * Only stores the providers; none of them is called until get().
     */
    public OrgAccountPresenterFactory2(
            Provider<OrgAccountContract2.Model> modelProvider,
            Provider<OrgAccountContract2.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> cacheHelperProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.cacheHelperProvider = cacheHelperProvider;
    }

    @Override
    public OrgAccountPresenter2 get() {
        return new OrgAccountPresenter2(
                modelProvider.get(),
                viewProvider.get(),
                errorHandlerProvider.get(),
                applicationProvider.get(),
                cacheHelperProvider.get());
    }

    /**
     * Static counterpart of the constructor taking the same five providers, giving callers a
     * factory method instead of new.
     */
    public static OrgAccountPresenterFactory2 create(
            Provider<OrgAccountContract2.Model> modelProvider,
            Provider<OrgAccountContract2.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> cacheHelperProvider) {
        return new OrgAccountPresenterFactory2(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                cacheHelperProvider);
    }
}
