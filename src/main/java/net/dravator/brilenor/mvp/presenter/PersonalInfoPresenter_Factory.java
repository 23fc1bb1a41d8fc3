/*
 * Builds PersonalInfoPresenter instances for dependency injection. It supplies the
 * NameCardContract model and view together with the error handler, application and cache, each
 * read from its own Provider at the time a presenter is created.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.NameCardContract;

public final class PersonalInfoPresenter_Factory implements Factory<PersonalInfoPresenter> {
    /**
     * Stored as providers, so the model is looked up when a presenter is built, not when the
     * factory is created.
     */
    private final Provider<NameCardContract.NameCardModel> modelProvider;

    private final Provider<NameCardContract.NameCardView> rootViewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> appManagerProvider;

    public PersonalInfoPresenter_Factory(Provider<NameCardContract.NameCardModel> modelProvider,
                                         Provider<NameCardContract.NameCardView> rootViewProvider,
                                         Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
                                         Provider<AppCache> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public PersonalInfoPresenter get() {
        // Nothing is cached here: two calls give two presenters whose arguments are fetched
        // separately.
        return newInstance();
    }

    public PersonalInfoPresenter newInstance() {
        // Argument order mirrors PersonalInfoPresenter's @Inject constructor. Adding a dependency
        // there needs a new provider field, a new constructor parameter and a new argument here.
        return new PersonalInfoPresenter(modelProvider.get(), rootViewProvider.get(), errorHandlerProvider.get(),
                applicationProvider.get(), appManagerProvider.get());
    }

    public static PersonalInfoPresenter_Factory create(Provider<NameCardContract.NameCardModel> modelProvider,
                                                       Provider<NameCardContract.NameCardView> rootViewProvider,
                                                       Provider<RxErrorHandler> errorHandlerProvider,
                                                       Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        // Returns a factory that wraps the given providers; none of them is called until get.
        return new PersonalInfoPresenter_Factory(modelProvider, rootViewProvider, errorHandlerProvider,
                applicationProvider, appManagerProvider);
    }
}
