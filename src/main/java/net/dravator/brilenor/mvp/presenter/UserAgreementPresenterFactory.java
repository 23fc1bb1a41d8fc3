/*
 * Factory that builds a new UserAgreementPresenter each time get or createPresenter is called,
 * taking a fresh value from each of its five providers. Building the factory, directly or through
 * create, resolves nothing.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.UserAgreementContract;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

public final class UserAgreementPresenterFactory implements Factory {
    /**
     * Typed for UserAgreementContract.Model though named viewProvider, while modelProvider holds
     * the View2. createPresenter passes this one first, which matches the presenter's (model,
     * rootView) constructor, so reordering the arguments by name would not compile.
     */
    private final Provider<UserAgreementContract.Model> viewProvider;
    private final Provider<UserAgreementContract.View2> modelProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> appManagerProvider;

    public UserAgreementPresenterFactory(Provider<UserAgreementContract.Model> viewProvider, Provider<UserAgreementContract.View2> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns a new presenter on each call, typed as Object for the raw Factory interface.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public UserAgreementPresenter createPresenter() {
        return new UserAgreementPresenter(viewProvider.get(), modelProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
    }

    public static UserAgreementPresenterFactory create(Provider<UserAgreementContract.Model> viewProvider, Provider<UserAgreementContract.View2> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        return new UserAgreementPresenterFactory(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
    }
}
