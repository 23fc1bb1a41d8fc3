/*
 * Produces TaskUpdateModel instances for Dagger. It keeps one provider per constructor argument.
 * Each get() pulls AppConfig, Gson and Application and builds a model from them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskUpdateModelFactory implements Factory<TaskUpdateModel> {
  /**
   * Supplies the AppConfig that the model hands to BaseModel.
   */
  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TaskUpdateModelFactory(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a new model on every call; the factory holds none.
   */
  @Override
  public TaskUpdateModel get() {
    return new TaskUpdateModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static TaskUpdateModelFactory create(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new TaskUpdateModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
