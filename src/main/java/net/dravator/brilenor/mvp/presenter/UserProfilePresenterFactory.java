/*
 * Creates UserProfilePresenter instances for Dagger. One Provider is kept for each constructor
 * argument. Each get() asks every provider for a value and passes them, in constructor order, to a
 * new presenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;

import net.dravator.brilenor.mvp.contract.MineContract;

/**
 * Holds no presenter itself, so every get() call builds a new UserProfilePresenter.
 */
public final class UserProfilePresenterFactory implements Factory<UserProfilePresenter> {
    private final Provider<MineContract.Model> modelProvider;

    private final Provider<MineContract.View> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> cacheHelperProvider;

    /**
     * Only keeps the providers; no value is requested from them until get() runs.
     */
    public UserProfilePresenterFactory(
            Provider<MineContract.Model> modelProvider,
            Provider<MineContract.View> viewProvider,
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
    public UserProfilePresenter get() {
        return new UserProfilePresenter(
                modelProvider.get(),
                viewProvider.get(),
                errorHandlerProvider.get(),
                applicationProvider.get(),
                cacheHelperProvider.get());
    }

    /**
     * Static equivalent of the constructor with the same five providers, giving callers a factory
     * method instead of new.
     */
    public static UserProfilePresenterFactory create(
            Provider<MineContract.Model> modelProvider,
            Provider<MineContract.View> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> cacheHelperProvider) {
        return new UserProfilePresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                cacheHelperProvider);
    }
}
