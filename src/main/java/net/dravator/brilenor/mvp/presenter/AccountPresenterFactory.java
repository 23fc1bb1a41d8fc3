/*
 * Builds NotifyPresenter3 instances for Dagger from five providers: a notify-count model and view,
 * the RxErrorHandler, the Application and AppCache. The constructor and create only store the
 * providers, and nothing is resolved until get or newPresenter runs. Each of those calls builds a
 * fresh presenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.NotifyNumContract;
import com.dravator.xinhuasdk.integration.AppCache;

public final class AccountPresenterFactory implements Factory {
    private final Provider<NotifyNumContract.NotifyNumModel> modelProvider;
    private final Provider<NotifyNumContract.NotifyNumView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> dataManagerProvider;

    /**
     * Returns Object because the raw Factory type is implemented, so callers must cast. Every call
     * builds a new presenter through newPresenter.
     */
    @Override
    public Object get() {
        return newPresenter();
    }

    public AccountPresenterFactory(Provider<NotifyNumContract.NotifyNumModel> modelProvider, Provider<NotifyNumContract.NotifyNumView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Reads each provider once per call, in the order the presenter's constructor expects. Whether
     * the same model, view or cache comes back each time depends on how those providers are bound.
     */
    public NotifyPresenter3 newPresenter() {
        return new NotifyPresenter3(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static AccountPresenterFactory create(Provider<NotifyNumContract.NotifyNumModel> modelProvider, Provider<NotifyNumContract.NotifyNumView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        return new AccountPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
    }
}
