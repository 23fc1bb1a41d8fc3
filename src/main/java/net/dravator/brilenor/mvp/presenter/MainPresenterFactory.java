/*
 * Creates a new MainPresenter on each get(), taking every dependency from its provider only at
 * that call.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.VideoCallContract;

public final class MainPresenterFactory implements Factory {
  private final Provider<VideoCallContract.VideoCallModel> modelProvider;

  private final Provider<VideoCallContract.VideoCallView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appManagerProvider;

  /**
   * Stores the five providers without calling them, so each dependency is resolved later, when
   * get() runs.
   */
  public MainPresenterFactory(
      Provider<VideoCallContract.VideoCallModel> modelProvider,
      Provider<VideoCallContract.VideoCallView> viewProvider,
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
  public MainPresenter get() {
    return new MainPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MainPresenterFactory create(
      Provider<VideoCallContract.VideoCallModel> modelProvider,
      Provider<VideoCallContract.VideoCallView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
    return new MainPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
  }
}
