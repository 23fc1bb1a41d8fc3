/*
 * Builds OrgAccountDeletePresenter instances for dependency injection from five providers: the
 * OrgUserDeleteContract model and view, an RxErrorHandler, the Application and an AppCache. The
 * constructor only stores the providers. Every get() call fetches one value from each provider and
 * passes them, in the presenter constructor's order, to a new presenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;
import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.OrgUserDeleteContract;

/**
 * The raw Factory type lets get() declare OrgAccountDeletePresenter as its return type.
 */
public final class OrgAccountDeletePresenterFactory implements Factory {
    /**
     * The providers are final and are read only in get(), so nothing is resolved until a presenter
     * is requested.
     */
    private final Provider<OrgUserDeleteContract.OrgUserDeleteModel> modelProvider;
    private final Provider<OrgUserDeleteContract.OrgUserDeleteView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> dataManagerProvider;

    public OrgAccountDeletePresenterFactory(Provider<OrgUserDeleteContract.OrgUserDeleteModel> modelProvider,
                                            Provider<OrgUserDeleteContract.OrgUserDeleteView> viewProvider,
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
    public OrgAccountDeletePresenter get() {
        // A fresh presenter is made on each call; any sharing of model, view or cache comes from
        // the providers, not from this factory.
        return new OrgAccountDeletePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(),
                applicationProvider.get(), dataManagerProvider.get());
    }

    // 创建本工厂实例的静态方法
    public static OrgAccountDeletePresenterFactory create(
            Provider<OrgUserDeleteContract.OrgUserDeleteModel> modelProvider,
            Provider<OrgUserDeleteContract.OrgUserDeleteView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> dataManagerProvider) {
        // Equivalent to the constructor and kept alongside it; the providers are stored and not
        // invoked.
        return new OrgAccountDeletePresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                dataManagerProvider);
    }

}
