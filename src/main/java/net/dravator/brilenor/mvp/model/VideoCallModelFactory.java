/*
 * Dagger factory for VideoCallModel2. Each get or createVideoCallModel call fetches the SDK
 * config, Gson and Application from the stored providers and builds a new VideoCallModel2.
 */
package net.dravator.brilenor.mvp.model;

import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoCallModelFactory implements Factory {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<android.app.Application> applicationProvider;

  /**
   * Returns Object because Factory is raw; the value is a VideoCallModel2.
   */
  @Override
  public Object get() {
    return createVideoCallModel();
  }

  public VideoCallModelFactory(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Providers are queried on every call, so no model is cached between requests.
   */
  public VideoCallModel2 createVideoCallModel() {
    return new VideoCallModel2(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Same effect as the constructor.
   */
  public static VideoCallModelFactory create(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    return new VideoCallModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
