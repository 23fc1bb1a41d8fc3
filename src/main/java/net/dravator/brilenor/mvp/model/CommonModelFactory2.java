/*
 * Builds VideoCallModel instances for Dagger from three providers: SDK config, Gson and the
 * Application. The constructor or the static create stores the providers. Each get or createModel
 * call then asks every provider for a value and constructs a new model, so the factory caches
 * nothing between calls.
 */
package net.dravator.brilenor.mvp.model;

import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object and callers must cast the result to
 * VideoCallModel.
 */
public final class CommonModelFactory2 implements Factory {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<android.app.Application> applicationProvider;

  @Override
  public Object get() {
    // Delegates so that callers typed against Factory and direct callers get the same
    // construction.
    return createModel();
  }

  public CommonModelFactory2(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public VideoCallModel createModel() {
    return new VideoCallModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static CommonModelFactory2 create(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    return new CommonModelFactory2(sdkProvider, gsonProvider, applicationProvider);
  }
}
