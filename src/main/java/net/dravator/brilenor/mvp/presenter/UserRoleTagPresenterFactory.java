/*
 * Creates UserRoleTagPresenter instances for Dagger. It stores one Provider per constructor
 * argument. Each get() fetches a value from every provider and passes them, in constructor order,
 * to a new presenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;

import net.dravator.brilenor.mvp.contract.UserRoleContract;

/**
 * Caches nothing, so every get() call returns a separate UserRoleTagPresenter.
 */
public final class UserRoleTagPresenterFactory implements Factory<UserRoleTagPresenter> {
    private final Provider<UserRoleContract.Model> modelProvider;

    private final Provider<UserRoleContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> cacheHelperProvider;

    /**
     * Only records the providers; none is called until get() needs a presenter.
     */
    public UserRoleTagPresenterFactory(
            Provider<UserRoleContract.Model> modelProvider,
            Provider<UserRoleContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> cacheHelperProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.cacheHelperProvider = cacheHelperProvider;
    }

    @Override
    public UserRoleTagPresenter get() {
        return new UserRoleTagPresenter(
                modelProvider.get(),
                viewProvider.get(),
                errorHandlerProvider.get(),
                applicationProvider.get(),
                cacheHelperProvider.get());
    }

    /**
     * Static counterpart of the constructor with the same five providers, giving callers a factory
     * method instead of new.
     */
    public static UserRoleTagPresenterFactory create(
            Provider<UserRoleContract.Model> modelProvider,
            Provider<UserRoleContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> cacheHelperProvider) {
        return new UserRoleTagPresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                cacheHelperProvider);
    }
}
