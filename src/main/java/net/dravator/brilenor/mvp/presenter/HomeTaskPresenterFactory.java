/*
 * Dagger factory for HomeTaskPresenter. It keeps one provider per constructor argument, resolves
 * them in get(), and holds no presenter itself. create() takes the same five providers in the same
 * order as the constructor.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.HomeTaskContract;

import com.dravator.xinhuasdk.integration.AppCache;

public final class HomeTaskPresenterFactory implements Factory {
  /**
   * The model and view providers are typed to HomeTaskContract, matching the presenter's generic
   * parameters.
   */
  private final Provider<HomeTaskContract.Model> modelProvider;

  private final Provider<HomeTaskContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appCacheProvider;

  public HomeTaskPresenterFactory(Provider<HomeTaskContract.Model> modelProvider,
      Provider<HomeTaskContract.View2> viewProvider,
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
  public HomeTaskPresenter get() {
    // Each call makes a new HomeTaskPresenter and caches nothing, so sharing one presenter needs
    // caching outside this method. The argument order must follow the presenter's constructor.
    return new HomeTaskPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appCacheProvider.get());
  }

  public static HomeTaskPresenterFactory create(Provider<HomeTaskContract.Model> modelProvider,
      Provider<HomeTaskContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider) {
    return new HomeTaskPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appCacheProvider);
  }
}
