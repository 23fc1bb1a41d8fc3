/*
 * Factory that builds a new RankModel2 on every get or createModel call. It uses the AppConfig,
 * Gson and Application providers handed to its constructor or to the static create method.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModelFactory3 implements Factory {

    @Override
    public Object get() {
        return createModel();
    }

  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public UserModelFactory3(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each provider is queried on every call, so whether the instances are shared depends on the
   * providers and not on this factory.
   */
  public  RankModel2 createModel() {
    return new RankModel2(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static UserModelFactory3 create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new UserModelFactory3(sdkProvider, gsonProvider, applicationProvider);
  }
}
