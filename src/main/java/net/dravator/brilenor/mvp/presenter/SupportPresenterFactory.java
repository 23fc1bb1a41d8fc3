/*
 * Builds AuditLongArticlePresenter instances for Dagger from five providers: model and view
 * providers typed to AuditLongArticleContract, plus the error handler, Application and cache. The
 * providers are stored at construction and queried only inside get(). create() is a static route
 * to the same constructor with the same argument order.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.AuditLongArticleContract;

import com.dravator.xinhuasdk.integration.AppCache;

public final class SupportPresenterFactory implements Factory {
  /**
   * Typed to AuditLongArticleContract, so the model and view match the contract of the presenter
   * that get() builds.
   */
  private final Provider<AuditLongArticleContract.Model> modelProvider;

  private final Provider<AuditLongArticleContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appCacheProvider;

  public SupportPresenterFactory(Provider<AuditLongArticleContract.Model> modelProvider,
      Provider<AuditLongArticleContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appCacheProvider = appCacheProvider;
  }

  @Override
  public AuditLongArticlePresenter get() {
    // Makes a new presenter on each call. Its constructor takes model, view, error handler,
    // Application and cache in this order, and any change to that signature must be mirrored here
    // and in create().
    return new AuditLongArticlePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appCacheProvider.get());
  }

  public static SupportPresenterFactory create(
      Provider<AuditLongArticleContract.Model> modelProvider,
      Provider<AuditLongArticleContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider) {
    return new SupportPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appCacheProvider);
  }
}
