/*
 * Builds ReportPresenter instances for Dagger from five providers, one per constructor argument.
 * Each get call queries every provider again and returns a new presenter; this class caches
 * nothing itself.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.ArticleDetailContract;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

/**
 * Implements the raw Factory type, so get returns Object and callers must cast.
 */
public final class ReportPresenterFactory2 implements Factory {
  /**
   * Stored as given and queried only when a presenter is built.
   */
  private final Provider<ArticleDetailContract.Model> modelProvider;

  private final Provider<ArticleDetailContract.View2> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appManagerProvider;

  /**
   * Delegates to newReportPresenter, producing a new instance on every call.
   */
  @Override
  public Object get() {
     return newReportPresenter();
  }

  public ReportPresenterFactory2(Provider<ArticleDetailContract.Model> modelProvider, Provider<ArticleDetailContract.View2> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public ReportPresenter newReportPresenter() {
    // Provider order must match the ReportPresenter constructor: model, view, error handler,
    // application, cache.
    return new ReportPresenter(modelProvider.get(), viewProvider.get(), rxErrorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static ReportPresenterFactory2 create(Provider<ArticleDetailContract.Model> modelProvider, Provider<ArticleDetailContract.View2> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
    return new ReportPresenterFactory2(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, appManagerProvider);
  }
}
