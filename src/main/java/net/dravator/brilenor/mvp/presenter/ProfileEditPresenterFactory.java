/*
 * Builds ProfileEditPresenter instances for Dagger from five providers: the user-edit model and
 * view, the RxErrorHandler, the Application and AppCache. The constructor and create only keep the
 * providers. Each get or newPresenter call resolves all five and returns a new presenter, since no
 * instance is cached here.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.UserEditContract;
import com.dravator.xinhuasdk.integration.AppCache;

public final class ProfileEditPresenterFactory implements Factory {
    private final Provider<UserEditContract.UserEditModel> modelProvider;
    private final Provider<UserEditContract.UserEditView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> dataManagerProvider;

    /**
     * Raw Factory, so the presenter comes back as Object and callers cast it.
     */
    @Override
    public Object get() {
        return newPresenter();
    }

    public ProfileEditPresenterFactory(Provider<UserEditContract.UserEditModel> modelProvider, Provider<UserEditContract.UserEditView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Provider order matches the ProfileEditPresenter constructor, so a change to either side has
     * to be mirrored here.
     */
    public ProfileEditPresenter newPresenter() {
        return new ProfileEditPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
    }

    /**
     * Static form of the constructor.
     */
    public static ProfileEditPresenterFactory create(Provider<UserEditContract.UserEditModel> modelProvider, Provider<UserEditContract.UserEditView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        return new ProfileEditPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
    }
}
