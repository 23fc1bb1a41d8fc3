/*
 * Dagger factory that builds a new OrgAccountListModel per get or createOrgAccountListModel call.
 * It reads one value from each of its SDK config, Gson and Application providers, in that order.
 */
package net.dravator.brilenor.mvp.model;

import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrgAccountListModelFactory implements Factory {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<android.app.Application> applicationProvider;

  /**
   * Result is typed Object because Factory is used without a type argument.
   */
  @Override
  public Object get() {
    return createOrgAccountListModel();
  }

  public OrgAccountListModelFactory(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Providers are called on every invocation, so whether instances share Gson or config depends on
   * what the providers return.
   */
  public OrgAccountListModel createOrgAccountListModel() {
    return new OrgAccountListModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static OrgAccountListModelFactory create(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    return new OrgAccountListModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
