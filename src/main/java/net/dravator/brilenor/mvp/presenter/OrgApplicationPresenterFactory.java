/*
 * Dagger factory that builds an OrgApplicationPresenter from five providers. get() delegates to
 * createPresenter, which reads each provider at that moment and passes the values in constructor
 * order: model, view, error handler, application, app cache. Nothing is cached here, so every call
 * yields a separate presenter instance.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.OrgApplicationContract;

import com.dravator.xinhuasdk.integration.AppCache;

public final class OrgApplicationPresenterFactory implements Factory {

    /**
     * One provider per constructor argument of OrgApplicationPresenter, each assigned once in the
     * constructor.
     */
    private final Provider<OrgApplicationContract.Model> orgApiProvider;
    private final Provider<OrgApplicationContract.View2> orgViewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> sdkConfigProvider;

    @Override
    public Object get() {
        // Returns a new presenter on every call; any scoping happens outside this factory.
        return createPresenter();
    }

    public OrgApplicationPresenterFactory(Provider<OrgApplicationContract.Model> orgApiProvider
            , Provider<OrgApplicationContract.View2> orgViewProvider
            , Provider<RxErrorHandler> errorHandlerProvider
            , Provider<Application> applicationProvider
            , Provider<AppCache> sdkConfigProvider) {

        this.orgApiProvider = orgApiProvider;
        this.orgViewProvider = orgViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.sdkConfigProvider = sdkConfigProvider;
    }

    public OrgApplicationPresenter createPresenter() {
        // The argument order must follow OrgApplicationPresenter's constructor, since the model,
        // view and handler providers are of different types.
        return new OrgApplicationPresenter(orgApiProvider.get(),
                orgViewProvider.get(),
                errorHandlerProvider.get(),
                applicationProvider.get(),
                sdkConfigProvider.get());
    }

    /**
     * Static helper that only forwards the five providers to the constructor.
     */
    public static OrgApplicationPresenterFactory create(Provider<OrgApplicationContract.Model> orgApiProvider
            , Provider<OrgApplicationContract.View2> orgViewProvider
            , Provider<RxErrorHandler> errorHandlerProvider
            , Provider<Application> applicationProvider
            , Provider<AppCache> sdkConfigProvider) {
        return new OrgApplicationPresenterFactory(orgApiProvider, orgViewProvider, errorHandlerProvider, applicationProvider, sdkConfigProvider);
    }

}
