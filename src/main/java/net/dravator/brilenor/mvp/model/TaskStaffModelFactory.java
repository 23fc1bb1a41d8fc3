/*
 * Produces TaskStaffModel instances for Dagger. It keeps one provider per constructor argument.
 * Each get() reads AppConfig, Gson and Application and passes them in that order.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskStaffModelFactory implements Factory<TaskStaffModel> {
  /**
   * Supplies the AppConfig forwarded to BaseModel.
   */
  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TaskStaffModelFactory(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call constructs a separate model and re-reads the providers.
   */
  @Override
  public TaskStaffModel get() {
    return new TaskStaffModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static TaskStaffModelFactory create(
      Provider<AppConfig> sdkProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new TaskStaffModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
