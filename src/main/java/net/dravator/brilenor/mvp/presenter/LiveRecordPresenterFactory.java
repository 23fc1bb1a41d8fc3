/*
 * Dagger factory for LiveRecordPresenter. It holds one provider per constructor argument, and each
 * get() call pulls a value from every provider and builds a new presenter, so nothing is cached
 * between calls.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.LivePlayerContract;

import dagger.internal.Factory;

public final class LiveRecordPresenterFactory implements Factory<LiveRecordPresenter> {
  private final Provider<LivePlayerContract.Model> modelProvider;

  private final Provider<LivePlayerContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> sdkHelperProvider;

  public LiveRecordPresenterFactory(
      Provider<LivePlayerContract.Model> modelProvider,
      Provider<LivePlayerContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> sdkHelperProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.sdkHelperProvider = sdkHelperProvider;
  }

  @Override
  public LiveRecordPresenter get() {
    // Arguments are passed in constructor order: model, view, error handler, application, then
    // AppCache.
    return new LiveRecordPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), sdkHelperProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same providers in the same order.
   */
  public static LiveRecordPresenterFactory create(
      Provider<LivePlayerContract.Model> modelProvider,
      Provider<LivePlayerContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<AppCache> sdkHelperProvider) {
    return new LiveRecordPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, sdkHelperProvider);
  }
}
