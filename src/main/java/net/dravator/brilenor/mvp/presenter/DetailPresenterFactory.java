/*
 * Dagger factory that produces DetailPresenter. It stores one provider per constructor argument
 * and resolves them only when get() is called. create() is a static shortcut to the constructor
 * with the same parameter order, so both routes give equivalent factories.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.StubContract2;

import com.dravator.xinhuasdk.integration.AppCache;

public final class DetailPresenterFactory implements Factory {
  /**
   * The providers are held, not their values, so each get() can receive a different model or view
   * if the provider supplies one.
   */
  private final Provider<StubContract2.Model> modelProvider;

  private final Provider<StubContract2.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appCacheProvider;

  public DetailPresenterFactory(Provider<StubContract2.Model> modelProvider,
      Provider<StubContract2.View2> viewProvider,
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
  public DetailPresenter get() {
    // Makes a new presenter on each call. The provider order mirrors the DetailPresenter
    // constructor, so a change to that constructor needs the same change here and in create().
    return new DetailPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appCacheProvider.get());
  }

  public static DetailPresenterFactory create(Provider<StubContract2.Model> modelProvider,
      Provider<StubContract2.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider) {
    return new DetailPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appCacheProvider);
  }
}
