/*
 * Builds OrgAccountPresenter instances for dependency injection from five providers: the
 * OrgAccountContract model and view, an RxErrorHandler, the Application and an AppCache. The
 * constructor only stores the providers. Every get() fetches one value from each provider, in
 * constructor order, and returns a new presenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;
import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.OrgAccountContract;

/**
 * The raw Factory type lets get() declare OrgAccountPresenter as its return type.
 */
public final class OrgAccountPresenterFactory implements Factory {
    /**
     * The providers are final and are resolved only inside get().
     */
    private final Provider<OrgAccountContract.OrgAccountModel> modelProvider;
    private final Provider<OrgAccountContract.OrgAccountView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> dataManagerProvider;

    public OrgAccountPresenterFactory(Provider<OrgAccountContract.OrgAccountModel> modelProvider,
                                      Provider<OrgAccountContract.OrgAccountView> viewProvider,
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
    public OrgAccountPresenter get() {
        // A new presenter is made on every call; this factory keeps no instance.
        return new OrgAccountPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(),
                applicationProvider.get(), dataManagerProvider.get());
    }

    // 创建本工厂实例的静态方法
    public static OrgAccountPresenterFactory create(
            Provider<OrgAccountContract.OrgAccountModel> modelProvider,
            Provider<OrgAccountContract.OrgAccountView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> dataManagerProvider) {
        // Equivalent to the constructor; the providers are stored and not invoked.
        return new OrgAccountPresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                dataManagerProvider);
    }

}
