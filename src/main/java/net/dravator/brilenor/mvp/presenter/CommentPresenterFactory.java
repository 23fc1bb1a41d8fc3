/*
 * Dagger factory that, despite its name, produces VideoRecordPresenter instances. The model and
 * view come from LivePlayContract providers, alongside the error handler, application and cache
 * providers. Each get() resolves all five providers and constructs a new presenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;
import net.dravator.brilenor.mvp.contract.LivePlayContract;

public final class CommentPresenterFactory implements Factory<VideoRecordPresenter> {
  /**
   * These providers stay unresolved until get() is called.
   */
  private final Provider<LivePlayContract.Model> modelProvider;

  private final Provider<LivePlayContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> dataManagerProvider;

  public CommentPresenterFactory(
      Provider<LivePlayContract.Model> modelProvider,
      Provider<LivePlayContract.View2> viewProvider,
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
  public VideoRecordPresenter get() {
    // Arguments are passed in the order model, view, error handler, application, cache, which the
    // VideoRecordPresenter constructor has to accept. The factory keeps no instance between calls.
    return new VideoRecordPresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        dataManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. Provider failures appear only when get()
   * runs.
   */
  public static CommentPresenterFactory create(
      Provider<LivePlayContract.Model> modelProvider,
      Provider<LivePlayContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> dataManagerProvider) {
    return new CommentPresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
  }
}
