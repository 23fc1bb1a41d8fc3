/*
 * Builds TaskDetailPresenter instances for dependency injection from five providers, one for each
 * constructor argument.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;
import com.dravator.xinhuasdk.integration.AppCache;

import net.dravator.brilenor.mvp.contract.TaskDetailContract;

/**
 * Implements the raw Factory type, so get() returns Object and callers must cast the result to
 * TaskDetailPresenter.
 */
public final class TaskDetailPresenterFactory implements Factory {
  private final Provider<TaskDetailContract.Model> modelProvider;

  private final Provider<TaskDetailContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appManagerProvider;

  /**
   * Only stores the providers; none is called until a presenter is actually built.
   */
  public TaskDetailPresenterFactory(Provider<TaskDetailContract.Model> modelProvider,
      Provider<TaskDetailContract.View2> viewProvider,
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
  public TaskDetailPresenter newInstance() {
    return new TaskDetailPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
  }

  /**
   * Static shortcut that does the same as calling the constructor with these providers.
   */
  public static TaskDetailPresenterFactory create(
      Provider<TaskDetailContract.Model> modelProvider,
      Provider<TaskDetailContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
    return new TaskDetailPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
  }
}
