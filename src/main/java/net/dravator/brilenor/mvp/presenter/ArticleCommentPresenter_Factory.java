/*
 * Dagger factory for ArticleCommentPresenter. It keeps one provider per constructor argument. Each
 * get() pulls a value from every provider and passes them to the presenter constructor in the same
 * order.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;
import net.dravator.brilenor.mvp.contract.LongArticleContract2;

public final class ArticleCommentPresenter_Factory implements Factory<ArticleCommentPresenter> {
  /**
   * Providers are stored as given and are not resolved until get() is called.
   */
  private final Provider<LongArticleContract2.Model> modelProvider;

  private final Provider<LongArticleContract2.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> dataManagerProvider;

  public ArticleCommentPresenter_Factory(
      Provider<LongArticleContract2.Model> modelProvider,
      Provider<LongArticleContract2.View2> viewProvider,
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
  public ArticleCommentPresenter get() {
    // Every call constructs a new presenter, and this factory does no caching of its own. The
    // argument order must match the ArticleCommentPresenter constructor: model, view, error
    // handler, application, cache.
    return new ArticleCommentPresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        dataManagerProvider.get());
  }

  /**
   * Static entry point that is equivalent to the constructor. It resolves nothing, so a failing
   * provider only surfaces on get().
   */
  public static ArticleCommentPresenter_Factory create(
      Provider<LongArticleContract2.Model> modelProvider,
      Provider<LongArticleContract2.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> dataManagerProvider) {
    return new ArticleCommentPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        dataManagerProvider);
  }
}
