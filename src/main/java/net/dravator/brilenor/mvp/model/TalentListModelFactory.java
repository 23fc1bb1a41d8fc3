/*
 * Produces TalentListModel instances for Dagger. It keeps one provider per constructor argument.
 * Each get() pulls AppConfig, Gson and Application and builds a model from them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalentListModelFactory implements Factory<TalentListModel> {
  /**
   * Supplies the AppConfig that the model hands to BaseModel.
   */
  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TalentListModelFactory(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call yields a separate model and re-reads all three providers.
   */
  @Override
  public TalentListModel get() {
    return new TalentListModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static TalentListModelFactory create(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new TalentListModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
