/*
 * Produces ReservedModelTwo instances for Dagger. It keeps one provider per constructor argument.
 * Each get() reads AppConfig, Gson and Application and passes them to the constructor in that
 * order.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservedModelTwoFactory implements Factory<ReservedModelTwo> {
  /**
   * Supplies the AppConfig forwarded to BaseModel.
   */
  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ReservedModelTwoFactory(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a new instance on every call; this factory stores none.
   */
  @Override
  public ReservedModelTwo get() {
    return new ReservedModelTwo(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static ReservedModelTwoFactory create(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ReservedModelTwoFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
