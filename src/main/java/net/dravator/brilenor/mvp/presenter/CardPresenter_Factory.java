/*
 * Builds OrgAccountSearchPresenter instances for dependency injection. It takes an
 * OrgAccountContract3 model and View2 view plus the error handler, application and cache, each
 * read from its own Provider when an instance is made. The constructor and create only store the
 * providers.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.OrgAccountContract3;

public final class CardPresenter_Factory implements Factory<OrgAccountSearchPresenter> {
    /**
     * The model and view providers are typed to OrgAccountContract3, and their values go straight
     * into the OrgAccountSearchPresenter constructor.
     */
    private final Provider<OrgAccountContract3.Model> modelProvider;

    private final Provider<OrgAccountContract3.View2> rootViewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> appManagerProvider;

    public CardPresenter_Factory(Provider<OrgAccountContract3.Model> modelProvider,
                                 Provider<OrgAccountContract3.View2> rootViewProvider,
                                 Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
                                 Provider<AppCache> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public OrgAccountSearchPresenter get() {
        // Each call produces a new presenter, and no instance is cached here.
        return newInstance();
    }

    public OrgAccountSearchPresenter newInstance() {
        // Values are fetched from the five providers at the moment of creation, in constructor
        // order from the model first to the cache last.
        return new OrgAccountSearchPresenter(modelProvider.get(), rootViewProvider.get(), errorHandlerProvider.get(),
                applicationProvider.get(), appManagerProvider.get());
    }

    public static CardPresenter_Factory create(Provider<OrgAccountContract3.Model> modelProvider,
                                               Provider<OrgAccountContract3.View2> rootViewProvider,
                                               Provider<RxErrorHandler> errorHandlerProvider,
                                               Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        // Returns a new factory over the given providers without resolving any of them.
        return new CardPresenter_Factory(modelProvider, rootViewProvider, errorHandlerProvider,
                applicationProvider, appManagerProvider);
    }
}
