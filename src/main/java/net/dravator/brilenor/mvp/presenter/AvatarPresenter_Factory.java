/*
 * Builds AvatarPresenter instances for dependency injection by pulling each of the five
 * constructor arguments from its own Provider when an instance is made. The constructor and create
 * only store the providers, and nothing is resolved until get or newInstance is called.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.UserInfoUpdateContract;

public final class AvatarPresenter_Factory implements Factory<AvatarPresenter> {
    /**
     * Providers are kept rather than values, so each newInstance call resolves the model, view,
     * handler, application and cache afresh.
     */
    private final Provider<UserInfoUpdateContract.UserInfoUpdateModel> modelProvider;

    private final Provider<UserInfoUpdateContract.UserInfoUpdateView> rootViewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> appManagerProvider;

    public AvatarPresenter_Factory(Provider<UserInfoUpdateContract.UserInfoUpdateModel> modelProvider,
                                   Provider<UserInfoUpdateContract.UserInfoUpdateView> rootViewProvider,
                                   Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
                                   Provider<AppCache> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public AvatarPresenter get() {
        // Nothing is cached here, so each call builds a new presenter.
        return newInstance();
    }

    public AvatarPresenter newInstance() {
        // Arguments follow the presenter constructor's order: model, view, error handler,
        // application, cache. A change to that constructor needs a matching change here.
        return new AvatarPresenter(modelProvider.get(), rootViewProvider.get(), errorHandlerProvider.get(),
                applicationProvider.get(), appManagerProvider.get());
    }

    public static AvatarPresenter_Factory create(Provider<UserInfoUpdateContract.UserInfoUpdateModel> modelProvider,
                                                 Provider<UserInfoUpdateContract.UserInfoUpdateView> rootViewProvider,
                                                 Provider<RxErrorHandler> errorHandlerProvider,
                                                 Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        // Has the same effect as calling the constructor and performs no checks on the providers.
        return new AvatarPresenter_Factory(modelProvider, rootViewProvider, errorHandlerProvider,
                applicationProvider, appManagerProvider);
    }
}
