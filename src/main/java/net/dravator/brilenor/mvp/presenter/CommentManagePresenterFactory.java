/*
 * Builds CommentManagePresenter instances from five Providers, one for each constructor argument.
 * Each call to get or createPresenter pulls a fresh value from every provider and returns a new
 * presenter, so this factory holds no presenter of its own.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import com.dravator.xinhuasdk.integration.AppCache;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.CommentCheckContract;

/**
 * The unchecked warning is suppressed because get() returns the raw Object that the
 * Factory contract requires.
 */
@SuppressWarnings("unchecked")
public final class CommentManagePresenterFactory implements Factory {

  /**
   * These providers are stored once at construction and read on every createPresenter call.
   */
  private final Provider<CommentCheckContract.Model> modelProvider;

  private final Provider<CommentCheckContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appManagerProvider;

  public CommentManagePresenterFactory(
      Provider<CommentCheckContract.Model> modelProvider,
      Provider<CommentCheckContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Calls each provider exactly once, in the constructor's argument order: model, view, error
   * handler, application, cache.
   */
  public CommentManagePresenter createPresenter() {
    return new CommentManagePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
  }

  /**
   * A static entry point that returns a new factory wrapping the same five providers; it does no
   * other work.
   */
  public static CommentManagePresenterFactory create(
      Provider<CommentCheckContract.Model> modelProvider,
      Provider<CommentCheckContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
    return new CommentManagePresenterFactory(modelProvider,viewProvider,errorHandlerProvider,applicationProvider,appManagerProvider);
  }

  /**
   * This is the Factory entry point. It hands out a new presenter on every call.
   */
  @Override
  public Object get() {
    return createPresenter();
  }
}
