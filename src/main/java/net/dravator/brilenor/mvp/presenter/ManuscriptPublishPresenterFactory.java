/*
 * Dagger factory for ManuscriptPublishPresenter: get() delegates to newInstance(), which asks each
 * of the five providers for a value and builds a new presenter on every call, and create() is a
 * static wrapper around the constructor.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.PublishContract;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

public final class ManuscriptPublishPresenterFactory implements Factory {
    /**
     * Providers are stored rather than resolved values, so each dependency is looked up only when
     * a presenter is built.
     */
    private final Provider<PublishContract.Model> modelProvider;
    private final Provider<PublishContract.View> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> appConfigProvider;

    @Override
    public Object get() {
        return newInstance();
    }

    public ManuscriptPublishPresenterFactory(Provider<PublishContract.Model> modelProvider, Provider<PublishContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appConfigProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appConfigProvider = appConfigProvider;
    }

    public ManuscriptPublishPresenter newInstance() {
        // Arguments follow the presenter constructor's order: model, view, error handler,
        // application, app cache.
        return new ManuscriptPublishPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appConfigProvider.get());
    }

    public static ManuscriptPublishPresenterFactory create(Provider<PublishContract.Model> modelProvider, Provider<PublishContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appConfigProvider) {
        return new ManuscriptPublishPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appConfigProvider);
    }
}
