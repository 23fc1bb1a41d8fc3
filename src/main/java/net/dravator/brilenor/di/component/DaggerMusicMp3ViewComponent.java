/*
 * Connects a MusicMp3View to a MusicPresenter built from a MusicModule and an AppComponent.
 * build() checks both inputs, and initialize() sets up providers in dependency order rather than
 * in field order. AppComponent adapters feed MusicModelFactory for a MusicModel.
 * MusicProvidesFactory and MusicDelegateFactory derive the contract model and view from the
 * module, and AccountManagerPresenterFactory joins them with the error handler, application and
 * cache. inject() then passes the presenter to MusicMp3ViewMembersInjector.injectPresenter.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import net.dravator.brilenor.injection.MusicModule;
import net.dravator.brilenor.injection.MusicProvidesFactory;
import net.dravator.brilenor.injection.MusicDelegateFactory;
import net.dravator.brilenor.mvp.contract.MusicContract;
import net.dravator.brilenor.mvp.model.MusicModel;
import net.dravator.brilenor.mvp.model.MusicModelFactory;
import net.dravator.brilenor.mvp.presenter.AccountManagerPresenterFactory;
import net.dravator.brilenor.mvp.presenter.MusicPresenter;
import net.dravator.brilenor.cydarex.music.MusicMp3View;
import net.dravator.brilenor.cydarex.music.MusicMp3ViewMembersInjector;

public final class DaggerMusicMp3ViewComponent implements MusicMp3ViewInjector {
  /**
   * Fields are declared in a different order from the one initialize() assigns them in. Only the
   * assignment order matters, because that is what each factory's create() sees.
   */
  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private SdkServiceProvider sdkServiceProvider;

  private Provider<MusicContract.MusicModel> contractModelProvider;

  private Provider<MusicContract.MusicView> contractViewProvider;

  private Provider<MusicModel> modelProvider;

  private SdkCacheProvider sdkCacheProvider;

  /**
   * Cached per component, so injecting several MusicMp3View objects through one component shares
   * one MusicPresenter.
   */
  private Provider<MusicPresenter> presenterProvider;

  /**
   * Reachable only through build(), after its two null checks have passed.
   */
  private DaggerMusicMp3ViewComponent(MusicMp3ViewComponentBuilder builder) {
    initialize(builder);
  }

  public static MusicMp3ViewComponentBuilder builder() {
    return new MusicMp3ViewComponentBuilder();
  }

  /**
   * Each create() keeps the provider objects it receives. modelProvider must therefore be set
   * before the MusicProvidesFactory line, and all five inputs must be set before the presenter
   * line; otherwise a factory would be given null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MusicMp3ViewComponentBuilder builder) {

    this.sdkServiceProvider = new SdkServiceProvider(builder.sdkComponent);

    this.gsonProvider = new GsonProvider(builder.sdkComponent);

    this.applicationProvider = new ApplicationProvider(builder.sdkComponent);

    // The first get() makes a MusicModel from the AppConfig, Gson and Application adapters, and
    // later calls return that same instance.
    this.modelProvider =
        DoubleCheck.provider(
            MusicModelFactory.create(sdkServiceProvider, gsonProvider, applicationProvider));

    // MusicProvidesFactory combines the module with the cached MusicModel to give
    // MusicContract.MusicModel, which is also cached.
    this.contractModelProvider =
        DoubleCheck.provider(MusicProvidesFactory.create(builder.module, modelProvider));

    // MusicDelegateFactory needs only the module.
    this.contractViewProvider = DoubleCheck.provider(MusicDelegateFactory.create(builder.module));

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.sdkComponent);

    this.sdkCacheProvider = new SdkCacheProvider(builder.sdkComponent);

    this.presenterProvider =
        DoubleCheck.provider(
            AccountManagerPresenterFactory.create(
                contractModelProvider,
                contractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                sdkCacheProvider));
  }

  @Override
  public void inject(MusicMp3View view) {
    injectMusicMp3View(view);
  }

  private MusicMp3View injectMusicMp3View(MusicMp3View instance) {
    // The first presenterProvider.get() builds the presenter chain down to the AppComponent
    // lookups; later injections reuse the cached presenter.
    MusicMp3ViewMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Reads getCacheService(). A null result throws NullPointerException with the shown message.
   */
  private static class SdkCacheProvider implements Provider<AppCache> {
    private final AppComponent sdkComponent;

    SdkCacheProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppCache get() {
      return provideSdkCache();
    }

    public AppCache provideSdkCache() {
      return Preconditions.checkNotNull(
          sdkComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getErrorHandler(), which only the presenter factory consumes.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent sdkComponent;

    RxErrorHandlerProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public RxErrorHandler get() {
      return provideRxErrorHandler();
    }

    public RxErrorHandler provideRxErrorHandler() {
      return Preconditions.checkNotNull(
          sdkComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the model and presenter factories, and it calls getApplication() on each request.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent sdkComponent;

    ApplicationProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Application get() {
      return provideApplication();
    }

    public Application provideApplication() {
      return Preconditions.checkNotNull(
          sdkComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent sdkComponent;

    GsonProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Gson get() {
      return provideGson();
    }

    public Gson provideGson() {
      return Preconditions.checkNotNull(
          sdkComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getDataManager() as the AppConfig for MusicModelFactory.
   */
  private static class SdkServiceProvider implements Provider<AppConfig> {
    private final AppComponent sdkComponent;

    SdkServiceProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppConfig get() {
      return provideSdkService();
    }

    public AppConfig provideSdkService() {
      return Preconditions.checkNotNull(
          sdkComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The module field holds a MusicModule, set through musicMp3Module(). Both inputs are required,
   * in any order.
   */
  public static final class MusicMp3ViewComponentBuilder {
    private MusicModule module;

    private AppComponent sdkComponent;

    private MusicMp3ViewComponentBuilder() {}

    public MusicMp3ViewInjector build() {
      // Example: building with no module throws
      // IllegalStateException("net.dravator.brilenor.injection.MusicModule must be set").
      if (module == null) {
        throw new IllegalStateException(MusicModule.class.getCanonicalName() + " must be set");
      }
      if (sdkComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMusicMp3ViewComponent(this);
    }

    public MusicMp3ViewComponentBuilder musicMp3Module(MusicModule musicMp3Module) {
      // A null argument fails here with NullPointerException rather than later in build().
      this.module = Preconditions.checkNotNull(musicMp3Module);
      return this;
    }

    public MusicMp3ViewComponentBuilder sdkComponent(AppComponent sdkComponent) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponent);
      return this;
    }
  }
}
