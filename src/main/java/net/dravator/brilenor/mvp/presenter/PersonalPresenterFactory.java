/*
 * Factory that keeps one provider for each PersonalPresenter constructor argument and builds a new
 * presenter on every get, reading each provider once per build; create is a static shortcut for
 * the constructor, and the class holds nothing between builds.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import com.dravator.xinhuasdk.integration.AppCache;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.PersonalInfoContract;

public final class PersonalPresenterFactory implements Factory {
    /**
     * Providers are only stored here and are first read inside getPresenter.
     */
    private final Provider<PersonalInfoContract.PersonalInfoModel> modelProvider;

    private final Provider<PersonalInfoContract.PersonalInfoView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> dataManagerProvider;

    @Override
    public Object get() {
        // The untyped Factory entry point delegates, so both get and getPresenter return a new
        // instance on every call.
        return getPresenter();
    }

    public PersonalPresenterFactory(Provider<PersonalInfoContract.PersonalInfoModel> modelProvider, Provider<PersonalInfoContract.PersonalInfoView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public PersonalPresenter getPresenter() {
        // Arguments are passed in constructor order: model, view, error handler, application,
        // cache.
        return new PersonalPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
    }

    public static PersonalPresenterFactory create(Provider<PersonalInfoContract.PersonalInfoModel> modelProvider, Provider<PersonalInfoContract.PersonalInfoView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        return new PersonalPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
    }
}
