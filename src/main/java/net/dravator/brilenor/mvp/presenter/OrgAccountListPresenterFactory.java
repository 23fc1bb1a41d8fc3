/*
 * Builds OrgAccountListPresenter instances for dependency injection from five providers: the
 * OrgAccountEditContract model and view, an RxErrorHandler, the Application and an AppCache. The
 * constructor only stores the providers. Each get() fetches one value from every provider, in the
 * presenter constructor's order, and returns a new presenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;
import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.OrgAccountEditContract;

/**
 * Uses the raw Factory type, so get() returns OrgAccountListPresenter directly.
 */
public final class OrgAccountListPresenterFactory implements Factory {
    /**
     * The providers are final and are read only when get() runs.
     */
    private final Provider<OrgAccountEditContract.OrgAccountEditModel> modelProvider;
    private final Provider<OrgAccountEditContract.OrgAccountEditView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> dataManagerProvider;

    public OrgAccountListPresenterFactory(Provider<OrgAccountEditContract.OrgAccountEditModel> modelProvider,
                                          Provider<OrgAccountEditContract.OrgAccountEditView> viewProvider,
                                          Provider<RxErrorHandler> errorHandlerProvider,
                                          Provider<Application> applicationProvider,
                                          Provider<AppCache> dataManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public OrgAccountListPresenter get() {
        // A new presenter is created on every call rather than cached here.
        return new OrgAccountListPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(),
                applicationProvider.get(), dataManagerProvider.get());
    }

    // 创建本工厂实例的静态方法
    public static OrgAccountListPresenterFactory create(
            Provider<OrgAccountEditContract.OrgAccountEditModel> modelProvider,
            Provider<OrgAccountEditContract.OrgAccountEditView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> dataManagerProvider) {
        // Same result as the constructor; the providers are stored without being invoked.
        return new OrgAccountListPresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                dataManagerProvider);
    }

}
