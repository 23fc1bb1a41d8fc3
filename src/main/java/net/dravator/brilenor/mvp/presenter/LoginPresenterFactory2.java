/*
 * Factory that returns a new LoginPresenter2 on each get or createPresenter call, resolving all
 * five providers at that moment. The constructor and create only keep the providers.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.UserContract;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

public final class LoginPresenterFactory2 implements Factory {
    /**
     * Holds the UserContract.Model despite its name, while modelProvider holds the View2. Because
     * createPresenter passes this field first and modelProvider second, the argument order is what
     * fits them to LoginPresenter2's (model, rootView) parameters.
     */
    private final Provider<UserContract.Model> viewProvider;
    private final Provider<UserContract.View2> modelProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> appManagerProvider;

    public LoginPresenterFactory2(Provider<UserContract.Model> viewProvider, Provider<UserContract.View2> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Raw Factory entry point: callers get an Object and must cast it, while createPresenter
     * returns the typed presenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public LoginPresenter2 createPresenter() {
        return new LoginPresenter2(viewProvider.get(), modelProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
    }

    public static LoginPresenterFactory2 create(Provider<UserContract.Model> viewProvider, Provider<UserContract.View2> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        return new LoginPresenterFactory2(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
    }
}
