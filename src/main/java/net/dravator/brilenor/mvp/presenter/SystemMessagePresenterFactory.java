/*
 * Dagger factory that builds SystemMessagePresenter from five providers, one for each constructor
 * argument. Each get() call takes a value from every provider at that moment and returns a new
 * presenter. The factory keeps no presenter itself. The static create method only wraps the
 * constructor.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.SystemMessageContract;

public final class SystemMessagePresenterFactory implements Factory<SystemMessagePresenter>{
  /**
   * The providers are kept unresolved, so each value is fetched only when get() runs.
   */
  private final Provider<SystemMessageContract.Model> modelProvider;
  private final Provider<SystemMessageContract.View> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<AppCache> dataManagerProvider;

  public SystemMessagePresenterFactory(Provider<SystemMessageContract.Model> modelProvider, Provider<SystemMessageContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SystemMessagePresenter get() {
    // The argument order must match SystemMessagePresenter's constructor: model, view, error
    // handler, application, cache.
    return new SystemMessagePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
  }

  public static SystemMessagePresenterFactory create(Provider<SystemMessageContract.Model> modelProvider, Provider<SystemMessageContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
    return new SystemMessagePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
  }
}
