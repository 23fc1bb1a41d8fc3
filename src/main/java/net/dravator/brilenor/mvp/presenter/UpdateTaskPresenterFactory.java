/*
 * Builds UpdateTaskPresenter instances for dependency injection from five providers, one for each
 * constructor argument.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;
import com.dravator.xinhuasdk.integration.AppCache;

import net.dravator.brilenor.mvp.contract.UpdateTaskContract;

/**
 * Implements the raw Factory type, so get() returns Object and callers must cast the result to
 * UpdateTaskPresenter.
 */
public final class UpdateTaskPresenterFactory implements Factory {
  private final Provider<UpdateTaskContract.Model> modelProvider;

  private final Provider<UpdateTaskContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appManagerProvider;

  /**
   * Only stores the providers; none is called until a presenter is built.
   */
  public UpdateTaskPresenterFactory(Provider<UpdateTaskContract.Model> modelProvider,
      Provider<UpdateTaskContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Each call returns a new presenter, because this factory keeps no instance of its own.
   */
  @Override
  public Object get() {
    return newInstance();
  }

  /**
   * Calls get() on every provider for each new presenter, in constructor order: model, view, error
   * handler, application, then cache.
   */
  public UpdateTaskPresenter newInstance() {
    return new UpdateTaskPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
  }

  /**
   * Static shortcut that does the same as calling the constructor with these providers.
   */
  public static UpdateTaskPresenterFactory create(
      Provider<UpdateTaskContract.Model> modelProvider,
      Provider<UpdateTaskContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
    return new UpdateTaskPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
  }
}
