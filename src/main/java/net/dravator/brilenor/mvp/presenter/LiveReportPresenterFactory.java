/*
 * Dagger factory that builds LiveReportPresenter2 from five providers, one for each constructor
 * argument. get() takes a value from each provider when it is called and builds a new presenter
 * every time. The factory holds no presenter itself. create is a static shorthand for the
 * constructor.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.LongArticleManageContract;

public final class LiveReportPresenterFactory implements Factory<LiveReportPresenter2>{
  /**
   * The providers are stored unresolved, so values are fetched only when get() runs.
   */
  private final Provider<LongArticleManageContract.Model> modelProvider;
  private final Provider<LongArticleManageContract.View> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<AppCache> dataManagerProvider;

  public LiveReportPresenterFactory(Provider<LongArticleManageContract.Model> modelProvider, Provider<LongArticleManageContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LiveReportPresenter2 get() {
    // The argument order must match LiveReportPresenter2's constructor: model, view, error
    // handler, application, cache.
    return new LiveReportPresenter2(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
  }

  public static LiveReportPresenterFactory create(Provider<LongArticleManageContract.Model> modelProvider, Provider<LongArticleManageContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
    return new LiveReportPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
  }
}
