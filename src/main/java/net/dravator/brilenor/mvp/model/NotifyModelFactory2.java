/*
 * Creates NotifyModel2 objects for Dagger. The stored providers for SDK config, Gson and the
 * Application are each queried once per get or createNotifyModel call, giving a new model every
 * time.
 */
package net.dravator.brilenor.mvp.model;

import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifyModelFactory2 implements Factory {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<android.app.Application> applicationProvider;

  /**
   * Returns Object because the raw Factory interface is implemented; the value is always a
   * NotifyModel2.
   */
  @Override
  public Object get() {
    return createNotifyModel();
  }

  public NotifyModelFactory2(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public NotifyModel2 createNotifyModel() {
    return new NotifyModel2(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Equivalent to the constructor; each call yields a separate factory holding the same providers.
   */
  public static NotifyModelFactory2 create(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    return new NotifyModelFactory2(sdkProvider, gsonProvider, applicationProvider);
  }
}
