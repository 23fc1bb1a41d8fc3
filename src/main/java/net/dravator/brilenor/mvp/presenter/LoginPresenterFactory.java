/*
 * Dagger Factory that builds LoginPresenter from five providers: model, view, error handler,
 * application and cache. Each get() pulls fresh values from every provider and constructs a new
 * presenter, and this class keeps no instance between calls.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.LoginContract;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final Provider<LoginContract.Model> modelProvider;
    private final Provider<LoginContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> dataManagerProvider;

    public LoginPresenterFactory(Provider<LoginContract.Model> modelProvider,
                                 Provider<LoginContract.View2> viewProvider,
                                 Provider<RxErrorHandler> errorHandlerProvider,
                                 Provider<Application> applicationProvider,
                                 Provider<AppCache> dataManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Delegates to newInstance, so every request yields a separate presenter.
     */
    @Override
    public LoginPresenter get() {
        return newInstance();
    }

    public LoginPresenter newInstance() {
        // Arguments are passed in the constructor's order: model, view, error handler,
        // application, cache.
        return new LoginPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(),
                applicationProvider.get(), dataManagerProvider.get());
    }

    /**
     * Static entry point that only wraps the given providers. No provider is invoked until get()
     * is called.
     */
    public static LoginPresenterFactory create(Provider<LoginContract.Model> modelProvider,
                                               Provider<LoginContract.View2> viewProvider,
                                               Provider<RxErrorHandler> errorHandlerProvider,
                                               Provider<Application> applicationProvider,
                                               Provider<AppCache> dataManagerProvider) {
        return new LoginPresenterFactory(modelProvider, viewProvider, errorHandlerProvider,
                applicationProvider, dataManagerProvider);
    }
}
