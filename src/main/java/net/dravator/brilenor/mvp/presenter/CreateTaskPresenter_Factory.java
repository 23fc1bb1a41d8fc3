/*
 * Dagger factory that builds CreateTaskPresenter from five providers. It resolves each provider
 * once per get call and passes the values in the constructor's order: model, view, error handler,
 * application and cache.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;
import com.dravator.xinhuasdk.integration.AppCache;
import net.dravator.brilenor.mvp.contract.CreateTaskContract;

public final class CreateTaskPresenter_Factory implements Factory {
    /**
     * Each field keeps a provider rather than a value, so the dependencies are fetched only when a
     * presenter is built.
     */
    private final Provider<CreateTaskContract.Model> modelProvider;
    private final Provider<CreateTaskContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> appManagerProvider;

    public CreateTaskPresenter_Factory(Provider<CreateTaskContract.Model> modelProvider,
                                       Provider<CreateTaskContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public CreateTaskPresenter get() {
        // A new presenter is constructed on every call; nothing is reused from one call to the
        // next.
        CreateTaskPresenter result = new CreateTaskPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
        return result;
    }

    /**
     * Static factory method that only forwards the five providers, unchanged and in order, to the
     * constructor.
     */
    public static CreateTaskPresenter_Factory create(Provider<CreateTaskContract.Model> modelProvider,
                                                     Provider<CreateTaskContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        return new CreateTaskPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
    }
}
