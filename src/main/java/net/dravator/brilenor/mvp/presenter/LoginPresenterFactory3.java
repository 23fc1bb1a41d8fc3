/*
 * Builds LoginPresenter3 instances for Dagger. It keeps one Provider per constructor argument and,
 * on every get or newInstance call, pulls one value from each provider and passes them in
 * constructor order.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.SystemConfigContract;

public final class LoginPresenterFactory3 implements Factory<LoginPresenter3> {
    /**
     * Providers are stored instead of values, so each presenter built here resolves its arguments
     * at build time; whether those values are shared is up to each provider.
     */
    private final Provider<SystemConfigContract.Model> modelProvider;
    private final Provider<SystemConfigContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> appManagerProvider;

    public LoginPresenterFactory3(Provider<SystemConfigContract.Model> modelProvider, Provider<SystemConfigContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Delegates to newInstance, so each call returns a new presenter; this class caches nothing.
     */
    @Override
    public LoginPresenter3 get() {
        return newInstance();
    }

    public LoginPresenter3 newInstance() {
        // Argument order must match the LoginPresenter3 constructor: model, view, error handler,
        // application, app cache.
        return new LoginPresenter3(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
    }

    /**
     * Static entry point that only wraps the constructor with the same five providers.
     */
    public static LoginPresenterFactory3 create(Provider<SystemConfigContract.Model> modelProvider, Provider<SystemConfigContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        return new LoginPresenterFactory3(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
    }
}
