/*
 * Dagger factory for MusicModel. It keeps providers for SDK config, Gson and the Application, and
 * each get or createMusicModel call pulls one value from each and constructs a fresh MusicModel.
 */
package net.dravator.brilenor.mvp.model;

import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MusicModelFactory implements Factory {
  private final Provider<AppConfig> sdkProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<android.app.Application> applicationProvider;

  /**
   * Raw Factory type, so the result is Object; callers cast it to MusicModel.
   */
  @Override
  public Object get() {
    return createMusicModel();
  }

  public MusicModelFactory(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    this.sdkProvider = sdkProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public MusicModel createMusicModel() {
    return new MusicModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static counterpart of the constructor; it holds no state and returns a new factory on each
   * call.
   */
  public static MusicModelFactory create(Provider<AppConfig> sdkProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<android.app.Application> applicationProvider) {
    return new MusicModelFactory(sdkProvider, gsonProvider, applicationProvider);
  }
}
