/*
 * Dagger-style factory that builds a new HomeTaskListPresenter from five injected providers each
 * time it is asked. The constructor and the static create method only store the providers and
 * resolve nothing. Every get or createPresenter call pulls fresh values from all five providers
 * and returns a new presenter, with no caching at this level.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.HomeTaskListContract;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

public final class AuthPresenterFactory implements Factory {
    /**
     * Typed for HomeTaskListContract.Model although named viewProvider, while modelProvider holds
     * the View2. createPresenter passes this field's value first and modelProvider's second, so
     * the argument order, not the field names, decides what the presenter receives.
     */
    private final Provider<HomeTaskListContract.Model> viewProvider;
    private final Provider<HomeTaskListContract.View2> modelProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> appManagerProvider;

    public AuthPresenterFactory(Provider<HomeTaskListContract.Model> viewProvider, Provider<HomeTaskListContract.View2> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Raw Factory entry point that returns an Object; createPresenter does the same work but gives
     * back the typed presenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public HomeTaskListPresenter createPresenter() {
        return new HomeTaskListPresenter(viewProvider.get(), modelProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
    }

    public static AuthPresenterFactory create(Provider<HomeTaskListContract.Model> viewProvider, Provider<HomeTaskListContract.View2> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        return new AuthPresenterFactory(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
    }
}
