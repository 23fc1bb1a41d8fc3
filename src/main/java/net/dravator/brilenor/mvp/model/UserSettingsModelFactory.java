/*
 * Dagger factory producing UserSettingsModel. It stores providers for SDK config, Gson and the
 * Application, and on each get or createUserSettingsModel call it obtains one value from each to
 * build a new model.
 */
package net.dravator.brilenor.mvp.model;

import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSettingsModelFactory implements Factory {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<android.app.Application> applicationProvider;

  /**
   * Raw Factory return type; the object is a UserSettingsModel.
   */
  @Override
  public Object get() {
    return createUserSettingsModel();
  }

  public UserSettingsModelFactory(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public UserSettingsModel createUserSettingsModel() {
    return new UserSettingsModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static helper returning a new factory around the given providers; no model is built until get
   * is called.
   */
  public static UserSettingsModelFactory create(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    return new UserSettingsModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
