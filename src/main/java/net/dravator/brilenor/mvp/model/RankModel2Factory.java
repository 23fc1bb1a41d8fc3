/*
 * Builds RankModel2 objects on demand. The three providers given to the constructor or to create()
 * are only stored there, and nothing is fetched from them until get() runs. Whether models share
 * their config, Gson and Application depends on how those providers are scoped.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() calls the providers anew and constructs a separate RankModel2 instance.
 */
public final class RankModel2Factory implements Factory<RankModel2> {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public RankModel2Factory(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RankModel2 get() {
    return new RankModel2(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Does the same as the constructor and keeps no cache, so two calls give two independent
   * factories.
   */
  public static RankModel2Factory create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new RankModel2Factory(sdkProvider, gsonProvider, applicationProvider);
  }
}
