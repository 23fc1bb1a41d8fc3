/*
 * Holds five providers and assembles a RankSharePresenter from them on demand. createPresenter()
 * resolves the model, view, error handler, application and cache in constructor order and passes
 * them straight through. get() serves the Factory interface and create() offers a static way to
 * build the factory; no state is kept beyond the providers.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.dravator.xinhuasdk.integration.AppCache;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.RankShareContract;

/**
 * Builds a new RankSharePresenter on each get() call, pulling every dependency from its provider at
 * that time.
 */
public final class RankSharePresenterFactory implements Factory {
    /**
     * The view provider yields the View2 type, matching the presenter's constructor parameter.
     */
    private final Provider<RankShareContract.Model> modelProvider;
    private final Provider<RankShareContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> commonProvider;

    public RankSharePresenterFactory(Provider<RankShareContract.Model> modelProvider, Provider<RankShareContract.View2> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> commonProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = rootViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.commonProvider = commonProvider;
    }

    /**
     * Untyped Factory entry point, forwarding to createPresenter().
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Every call builds a separate presenter and resolves each provider again; nothing is cached
     * here, so any sharing depends on what the providers return.
     */
    public RankSharePresenter createPresenter() {
        return new RankSharePresenter(this.modelProvider.get(), this.viewProvider.get(), this.errorHandlerProvider.get(), this.applicationProvider.get(), this.commonProvider.get());
    }

    /**
     * Static alternative to the constructor, taking the same five providers in the same order.
     */
    public static RankSharePresenterFactory create(Provider<RankShareContract.Model> modelProvider, Provider<RankShareContract.View2> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> commonProvider) {
        return new RankSharePresenterFactory(modelProvider, rootViewProvider, errorHandlerProvider, applicationProvider, commonProvider);
    }
}
