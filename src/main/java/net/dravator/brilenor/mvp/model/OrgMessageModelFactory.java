/*
 * Produces OrgMessageModel instances for Dagger. It keeps one provider per constructor argument.
 * Each get() pulls AppConfig, Gson and Application and builds a model from them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrgMessageModelFactory implements Factory<OrgMessageModel> {
  /**
   * Supplies the AppConfig that the model passes to BaseModel.
   */
  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public OrgMessageModelFactory(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call builds a separate model and reads every provider again; nothing is cached here.
   */
  @Override
  public OrgMessageModel get() {
    return new OrgMessageModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static OrgMessageModelFactory create(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new OrgMessageModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
