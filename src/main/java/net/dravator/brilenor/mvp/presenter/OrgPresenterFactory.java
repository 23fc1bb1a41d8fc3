/*
 * Factory that keeps one provider for each OrgPresenter constructor argument and, on every get,
 * builds a new presenter from the values the providers return at that moment; create is a static
 * shortcut for the constructor.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.StubContract;

import dagger.internal.Factory;

import com.dravator.xinhuasdk.integration.AppCache;

public final class OrgPresenterFactory implements Factory {
    /**
     * Stored only; no provider is read until getPresenter runs.
     */
    private final Provider<StubContract.StubModel> modelProvider;

    private final Provider<StubContract.StubView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> dataManagerProvider;

    @Override
    public Object get() {
        // The untyped Factory entry point delegates, so each call yields a separate instance and
        // nothing is cached here.
        return getPresenter();
    }

    public OrgPresenterFactory(Provider<StubContract.StubModel> modelProvider, Provider<StubContract.StubView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public OrgPresenter getPresenter() {
        // Arguments follow the constructor's order: model, view, error handler, application,
        // cache.
        return new OrgPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
    }

    public static OrgPresenterFactory create(Provider<StubContract.StubModel> modelProvider, Provider<StubContract.StubView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        return new OrgPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
    }
}
