/*
 * Creates a new LongArticlePresenter2 on each get(), resolving all five dependencies from their
 * providers at that moment rather than when the factory is built.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.LiveOperationContract;

public final class LongArticlePresenterFactory2 implements Factory {
  private final Provider<LiveOperationContract.LiveOperationModel> modelProvider;

  private final Provider<LiveOperationContract.LiveOperationView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appManagerProvider;

  /**
   * Only stores the providers; none is called until get().
   */
  public LongArticlePresenterFactory2(
      Provider<LiveOperationContract.LiveOperationModel> modelProvider,
      Provider<LiveOperationContract.LiveOperationView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public LongArticlePresenter2 get() {
    return new LongArticlePresenter2(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static LongArticlePresenterFactory2 create(
      Provider<LiveOperationContract.LiveOperationModel> modelProvider,
      Provider<LiveOperationContract.LiveOperationView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
    return new LongArticlePresenterFactory2(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
  }
}
