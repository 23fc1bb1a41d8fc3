/*
 * Builds ViewSharePresenter instances for dependency injection. Each time an instance is
 * requested, it resolves the BitmapSaveContract model and view plus the error handler, application
 * and cache from separate Providers.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.BitmapSaveContract;

public final class ViewSharePresenter_Factory implements Factory<ViewSharePresenter> {
    /**
     * All five fields are final and set once by the constructor; they hold providers, not resolved
     * values.
     */
    private final Provider<BitmapSaveContract.BitmapSaveModel> modelProvider;

    private final Provider<BitmapSaveContract.BitmapSaveView> rootViewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> appManagerProvider;

    public ViewSharePresenter_Factory(Provider<BitmapSaveContract.BitmapSaveModel> modelProvider,
                                    Provider<BitmapSaveContract.BitmapSaveView> rootViewProvider,
                                    Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
                                    Provider<AppCache> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public ViewSharePresenter get() {
        // Delegates to newInstance, so each get returns a distinct presenter.
        return newInstance();
    }

    public ViewSharePresenter newInstance() {
        // The provider order must match the ViewSharePresenter constructor: model, view, handler,
        // application, cache.
        return new ViewSharePresenter(modelProvider.get(), rootViewProvider.get(), errorHandlerProvider.get(),
                applicationProvider.get(), appManagerProvider.get());
    }

    public static ViewSharePresenter_Factory create(Provider<BitmapSaveContract.BitmapSaveModel> modelProvider,
                                                  Provider<BitmapSaveContract.BitmapSaveView> rootViewProvider,
                                                  Provider<RxErrorHandler> errorHandlerProvider,
                                                  Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        // A static factory method with the same effect as the constructor; no provider is called
        // here.
        return new ViewSharePresenter_Factory(modelProvider, rootViewProvider, errorHandlerProvider,
                applicationProvider, appManagerProvider);
    }
}
