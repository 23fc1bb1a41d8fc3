/*
 * Dagger factory for TaskListPresenter. The five providers given to the constructor or to create()
 * are kept and resolved only when get() runs. Each get() therefore builds a new presenter whose
 * pageNumber starts at 0, so paging state is not carried between instances.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.TaskListContract;

import com.dravator.xinhuasdk.integration.AppCache;

public final class TaskListPresenterFactory implements Factory {
  /**
   * The model and view providers are typed to TaskListContract, the presenter's generic
   * parameters.
   */
  private final Provider<TaskListContract.Model> modelProvider;

  private final Provider<TaskListContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appCacheProvider;

  public TaskListPresenterFactory(Provider<TaskListContract.Model> modelProvider,
      Provider<TaskListContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appCacheProvider = appCacheProvider;
  }

  @Override
  public TaskListPresenter get() {
    // The provider order matches the presenter's constructor: model, view, error handler,
    // Application, cache. Nothing is cached between calls.
    return new TaskListPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appCacheProvider.get());
  }

  public static TaskListPresenterFactory create(Provider<TaskListContract.Model> modelProvider,
      Provider<TaskListContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider) {
    return new TaskListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appCacheProvider);
  }
}
