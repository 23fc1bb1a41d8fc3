/*
 * Builds PlaceholderModel instances for Dagger. The three stored providers for SDK config, Gson
 * and the Application are each called once per get or createPlaceholderModel, yielding a fresh
 * model every time.
 */
package net.dravator.brilenor.mvp.model;

import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaceholderModelFactory implements Factory {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<android.app.Application> applicationProvider;

  /**
   * The raw Factory forces an Object return; direct callers can use createPlaceholderModel to get
   * the concrete type.
   */
  @Override
  public Object get() {
    return createPlaceholderModel();
  }

  public PlaceholderModelFactory(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public PlaceholderModel createPlaceholderModel() {
    return new PlaceholderModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Equivalent to the constructor; it performs no provider calls itself.
   */
  public static PlaceholderModelFactory create(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    return new PlaceholderModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
