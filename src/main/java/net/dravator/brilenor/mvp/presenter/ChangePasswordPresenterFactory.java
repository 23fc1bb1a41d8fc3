/*
 * Factory that creates a new ChangePasswordPresenter on every get or createPresenter call, taking
 * each dependency from its provider at that moment. The constructor and create only keep the five
 * providers, so nothing is resolved when the factory itself is built.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.EditPasswordContract;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

public final class ChangePasswordPresenterFactory implements Factory {
    /**
     * Typed for EditPasswordContract.Model although named viewProvider, while modelProvider holds
     * the View2. createPresenter passes this one first, which matches the presenter's (model,
     * rootView) constructor; swapping them to follow the names would not compile.
     */
    private final Provider<EditPasswordContract.Model> viewProvider;
    private final Provider<EditPasswordContract.View2> modelProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> appManagerProvider;

    public ChangePasswordPresenterFactory(Provider<EditPasswordContract.Model> viewProvider, Provider<EditPasswordContract.View2> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Untyped Factory entry point that returns the same result as createPresenter: a new instance
     * on each call.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter(viewProvider.get(), modelProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
    }

    public static ChangePasswordPresenterFactory create(Provider<EditPasswordContract.Model> viewProvider, Provider<EditPasswordContract.View2> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        return new ChangePasswordPresenterFactory(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
    }
}
