/*
 * Dagger factory for UserModel2. Each get or createUserModel call reads the SDK config, Gson and
 * Application providers once, in that order, and constructs a new UserModel2 from them.
 */
package net.dravator.brilenor.mvp.model;

import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModelFactory2 implements Factory {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<android.app.Application> applicationProvider;

  /**
   * Object is returned because Factory is implemented without a type argument; the value is always
   * a UserModel2.
   */
  @Override
  public Object get() {
    return createUserModel();
  }

  public UserModelFactory2(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public UserModel2 createUserModel() {
    return new UserModel2(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static route to a factory, identical in effect to the constructor; no provider is called here.
   */
  public static UserModelFactory2 create(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    return new UserModelFactory2(sdkProvider, gsonProvider, applicationProvider);
  }
}
