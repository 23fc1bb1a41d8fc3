/*
 * Produces TaskDetailModel instances for Dagger. It keeps one provider per constructor argument.
 * Each get() reads AppConfig, Gson and Application and passes them in that order.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskDetailModelFactory implements Factory<TaskDetailModel> {
  /**
   * Supplies the AppConfig forwarded to BaseModel.
   */
  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TaskDetailModelFactory(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Builds a new model on each call; nothing is cached.
   */
  @Override
  public TaskDetailModel get() {
    return new TaskDetailModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static TaskDetailModelFactory create(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new TaskDetailModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
