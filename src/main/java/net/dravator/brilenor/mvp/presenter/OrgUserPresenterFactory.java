/*
 * Dagger factory for OrgUserPresenter. Every get call reads each provider and constructs a new
 * presenter, with nothing cached in this class, so reuse comes from the providers or from outside
 * scoping.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.PersonalOrgContract;

/**
 * Creates {@link OrgUserPresenter} from its injected dependencies.
 */
public final class OrgUserPresenterFactory implements Factory<OrgUserPresenter> {
    /**
     * One provider per OrgUserPresenter constructor argument. Each is read again on every get
     * call.
     */
    private final Provider<PersonalOrgContract.Model> modelProvider;

    private final Provider<PersonalOrgContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> cacheManagerProvider;

    /**
     * Stores the providers without reading them, so dependencies are resolved only when get runs.
     */
    public OrgUserPresenterFactory(
            Provider<PersonalOrgContract.Model> modelProvider,
            Provider<PersonalOrgContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> cacheManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    /**
     * Reads the providers in constructor order: model, view, error handler, application, cache.
     */
    @Override
    public OrgUserPresenter get() {
        return new OrgUserPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), cacheManagerProvider.get());
    }

    /**
     * Static helper equal to the constructor, for component code that obtains factories through
     * create.
     */
    public static OrgUserPresenterFactory create(
            Provider<PersonalOrgContract.Model> modelProvider,
            Provider<PersonalOrgContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> cacheManagerProvider) {
        return new OrgUserPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheManagerProvider);
    }
}
