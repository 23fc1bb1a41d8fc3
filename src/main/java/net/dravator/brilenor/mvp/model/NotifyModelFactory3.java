/*
 * Dagger-style factory that builds a new NotifyModel3 on every get or createModel call. It pulls
 * the AppConfig, Gson and Application from the three providers it has held since construction. The
 * static create method wires those providers in.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifyModelFactory3 implements Factory {

    @Override
    public Object get() {
        return createModel();
    }

  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public NotifyModelFactory3(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public  NotifyModel3 createModel() {
    return new NotifyModel3(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static NotifyModelFactory3 create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new NotifyModelFactory3(sdkProvider, gsonProvider, applicationProvider);
  }
}
