/*
 * Builds VideoCallPresenter2 objects for Dagger. Five providers are stored at construction, and
 * each get call reads all of them and passes the values to the presenter's constructor.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.VideoCallContract2;
import com.dravator.xinhuasdk.integration.AppCache;

/**
 * Typed as a Factory of VideoCallPresenter2, so callers receive that class from get even though
 * this factory's name lacks the 2.
 */
public final class VideoCallPresenter_Factory implements Factory<VideoCallPresenter2> {
  private final Provider<VideoCallContract2.Model> modelProvider;

  private final Provider<VideoCallContract2.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> dataManagerProvider;

  /**
   * Keeps references only; no provider is queried until a presenter is requested.
   */
  public VideoCallPresenter_Factory(
      Provider<VideoCallContract2.Model> modelProvider,
      Provider<VideoCallContract2.View2> viewProvider,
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
  public VideoCallPresenter2 get() {
    // Each call constructs a new presenter through newVideoCallPresenter; no instance is cached
    // here.
    return newVideoCallPresenter();
  }

  public VideoCallPresenter2 newVideoCallPresenter() {
    // The five provider values are fetched in the constructor's parameter order, model and view
    // first.
    return new VideoCallPresenter2(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
  }

  public static VideoCallPresenter_Factory create(
      Provider<VideoCallContract2.Model> modelProvider,
      Provider<VideoCallContract2.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> dataManagerProvider) {
    // Equivalent to the constructor, offered as the static way to obtain a factory.
    return new VideoCallPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
  }
}
