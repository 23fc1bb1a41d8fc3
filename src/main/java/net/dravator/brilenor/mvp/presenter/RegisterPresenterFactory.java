/*
 * Builds RegisterPresenter instances for Dagger from five providers, one per constructor argument.
 * Each get call queries every provider again and returns a new presenter; this class caches
 * nothing itself.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.RegisterContract;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

/**
 * Implements the raw Factory type, so get returns Object and callers must cast.
 */
public final class RegisterPresenterFactory implements Factory {
  /**
   * Stored as given and queried only when a presenter is built.
   */
  private final Provider<RegisterContract.Model> modelProvider;

  private final Provider<RegisterContract.View2> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appManagerProvider;

  /**
   * Delegates to newRegisterPresenter, producing a new instance on every call.
   */
  @Override
  public Object get() {
     return newRegisterPresenter();
  }

  public RegisterPresenterFactory(Provider<RegisterContract.Model> modelProvider, Provider<RegisterContract.View2> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public RegisterPresenter newRegisterPresenter() {
    // Provider order must match the RegisterPresenter constructor: model, view, error handler,
    // application, cache.
    return new RegisterPresenter(modelProvider.get(), viewProvider.get(), rxErrorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static RegisterPresenterFactory create(Provider<RegisterContract.Model> modelProvider, Provider<RegisterContract.View2> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
    return new RegisterPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, appManagerProvider);
  }
}
