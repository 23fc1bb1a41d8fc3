/*
 * Dagger-style factory that holds five providers and turns them into a SettingsPresenter. The
 * constructor or the static create() stores the providers, and createPresenter() calls each one
 * once, in constructor-argument order, to assemble the presenter. It keeps no state beyond the
 * providers and caches no presenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.dravator.xinhuasdk.integration.AppCache;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.BlankContract;

/**
 * Named for articles but builds a SettingsPresenter from BlankContract parts; each get() call
 * yields a new instance, with every dependency pulled fresh from its provider.
 */
public final class ArticlePresenterFactory implements Factory {
    /**
     * Providers are stored, not resolved, so nothing is fetched until a presenter is requested; a
     * provider that fails only shows its failure at that point.
     */
    private final Provider<BlankContract.Model> modelProvider;
    private final Provider<BlankContract.View> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> commonProvider;

    public ArticlePresenterFactory(Provider<BlankContract.Model> modelProvider, Provider<BlankContract.View> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> commonProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = rootViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.commonProvider = commonProvider;
    }

    /**
     * get() is the untyped entry point of the Factory interface and just forwards to
     * createPresenter().
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Argument order follows SettingsPresenter's constructor: model, view, error handler,
     * application, cache. Each call resolves all five providers again and returns a separate
     * presenter.
     */
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter(this.modelProvider.get(), this.viewProvider.get(), this.errorHandlerProvider.get(), this.applicationProvider.get(), this.commonProvider.get());
    }

    /**
     * Static counterpart of the constructor; returns a fresh factory each time, holding the same
     * five providers it was given.
     */
    public static ArticlePresenterFactory create(Provider<BlankContract.Model> modelProvider, Provider<BlankContract.View> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> commonProvider) {
        return new ArticlePresenterFactory(modelProvider, rootViewProvider, errorHandlerProvider, applicationProvider, commonProvider);
    }
}
