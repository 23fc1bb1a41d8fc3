/*
 * Dagger-style factory that creates a new TaskModel each time get or createModel is called. It
 * fills the constructor from the AppConfig, Gson and Application providers that it received at
 * construction or through the static create method.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskModelFactory implements Factory {

    @Override
    public Object get() {
        return createModel();
    }

  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TaskModelFactory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public  TaskModel createModel() {
    return new TaskModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static TaskModelFactory create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new TaskModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
