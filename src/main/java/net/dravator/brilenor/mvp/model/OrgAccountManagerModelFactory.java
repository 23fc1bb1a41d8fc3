/*
 * Supplies OrgAccountManagerModel instances to Dagger. It holds three providers, and on each get
 * or createOrgAccountManagerModel call it constructs a new model from SDK config, Gson and
 * Application values fetched at that moment.
 */
package net.dravator.brilenor.mvp.model;

import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrgAccountManagerModelFactory implements Factory {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<android.app.Application> applicationProvider;

  /**
   * Exposed as Object by the raw Factory interface; cast to OrgAccountManagerModel when the result
   * is used.
   */
  @Override
  public Object get() {
    return createOrgAccountManagerModel();
  }

  public OrgAccountManagerModelFactory(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public OrgAccountManagerModel createOrgAccountManagerModel() {
    return new OrgAccountManagerModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static creation path with the same result as the constructor; no provider is called until a
   * model is requested.
   */
  public static OrgAccountManagerModelFactory create(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    return new OrgAccountManagerModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
