/*
 * Dagger factory for OrgUserRemovalModel. Each get or createOrgUserRemovalModel call queries the
 * SDK config, Gson and Application providers once and builds a separate model, so calling it twice
 * gives two distinct instances.
 */
package net.dravator.brilenor.mvp.model;

import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrgUserRemovalModelFactory implements Factory {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<android.app.Application> applicationProvider;

  /**
   * Returns Object since Factory is raw; it delegates to the typed creator so both routes build
   * the model the same way.
   */
  @Override
  public Object get() {
    return createOrgUserRemovalModel();
  }

  public OrgUserRemovalModelFactory(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public OrgUserRemovalModel createOrgUserRemovalModel() {
    return new OrgUserRemovalModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static alternative to the constructor; the providers are stored, not invoked.
   */
  public static OrgUserRemovalModelFactory create(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    return new OrgUserRemovalModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
