/*
 * Produces LiveManageModel instances for Dagger. It keeps one provider each for AppConfig, Gson
 * and Application. Each get() reads all three and passes them, in that order, to the model's
 * constructor.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveManageModelFactory implements Factory<LiveManageModel> {
  /**
   * Supplies the AppConfig passed as the first constructor argument.
   */
  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public LiveManageModelFactory(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a fresh LiveManageModel on every call; no instance is stored in this factory.
   */
  @Override
  public LiveManageModel get() {
    return new LiveManageModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static LiveManageModelFactory create(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new LiveManageModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
