/*
 * Dagger factory for LongArticlePresenter. It holds one provider per constructor argument and
 * resolves all of them on each get() to build a new presenter, passing them in constructor order.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;
import net.dravator.brilenor.mvp.contract.LongArticleEditContract;

public final class LongArticlePresenterFactory implements Factory<LongArticlePresenter> {
  /**
   * Providers are stored unresolved; none is called before get().
   */
  private final Provider<LongArticleEditContract.Model> modelProvider;

  private final Provider<LongArticleEditContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> dataManagerProvider;

  public LongArticlePresenterFactory(
      Provider<LongArticleEditContract.Model> modelProvider,
      Provider<LongArticleEditContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> dataManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LongArticlePresenter get() {
    // Each call returns a new presenter, and this factory caches nothing. The order must match the
    // LongArticlePresenter constructor: model, view, error handler, application, cache.
    return new LongArticlePresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        dataManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. Nothing is resolved until get(), so provider
   * failures only surface there.
   */
  public static LongArticlePresenterFactory create(
      Provider<LongArticleEditContract.Model> modelProvider,
      Provider<LongArticleEditContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> dataManagerProvider) {
    return new LongArticlePresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
  }
}
