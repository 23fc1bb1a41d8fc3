/*
 * Produces HomeTaskModel instances for Dagger. It keeps one provider per constructor argument.
 * Each get() asks every provider for a value and passes them in the order AppConfig, Gson,
 * Application.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeTaskModelFactory implements Factory<HomeTaskModel> {
  /**
   * Supplies the AppConfig that the model forwards to its superclass.
   */
  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HomeTaskModelFactory(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Builds a new model on every call and re-reads all three providers; this factory caches
   * nothing.
   */
  @Override
  public HomeTaskModel get() {
    return new HomeTaskModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static HomeTaskModelFactory create(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HomeTaskModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
