/*
 * Dagger factory that builds CommonPresenter from five providers, one for each constructor
 * argument. The static create method and the constructor take the same providers in the same
 * order. get() asks each provider for its value only when it is called, so what gets injected
 * depends on those providers and not on this class.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.PlaceholderContract;

import com.dravator.xinhuasdk.integration.AppCache;

public final class CommonPresenterFactory implements Factory {
  private final Provider<PlaceholderContract.Model> modelProvider;

  private final Provider<PlaceholderContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appCacheProvider;

  public CommonPresenterFactory(Provider<PlaceholderContract.Model> modelProvider,
      Provider<PlaceholderContract.View2> viewProvider,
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
  public CommonPresenter get() {
    // Each call makes a new presenter and caches nothing. Arguments are pulled in constructor
    // order (model, view, error handler, Application, cache), and this order must stay in step
    // with the presenter's constructor.
    return new CommonPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appCacheProvider.get());
  }

  public static CommonPresenterFactory create(
      Provider<PlaceholderContract.Model> modelProvider,
      Provider<PlaceholderContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider) {
    return new CommonPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appCacheProvider);
  }
}
