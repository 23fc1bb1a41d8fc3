/*
 * Builds the DanmakuPresenter for a DanmakuPlayZone2 and injects it through
 * DanmakuPlayZoneMembersInjector. Unscoped providers pull the AppConfig, Gson, Application,
 * RxErrorHandler and AppCache out of the AppComponent. initialize combines them with a
 * MemberModule into a DanmakuModel, the contract Model and View2, and the presenter. DoubleCheck
 * caches those four per injector instance. A Builder must receive the MemberModule and the
 * AppComponent before build() returns a usable injector.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.MemberModelFactory;
import net.dravator.brilenor.injection.MemberModule;
import net.dravator.brilenor.injection.MemberViewFactory;
import net.dravator.brilenor.mvp.contract.DanmakuContract;
import net.dravator.brilenor.mvp.model.DanmakuModelFactory;
import net.dravator.brilenor.mvp.model.DanmakuModel;
import net.dravator.brilenor.mvp.presenter.DanmakuPresenter;
import net.dravator.brilenor.mvp.presenter.DanmakuPresenter_Factory;
import net.dravator.brilenor.mvp.ui.danmaku.DanmakuPlayZone2;
import net.dravator.brilenor.mvp.ui.danmaku.DanmakuPlayZoneMembersInjector;

public final class DaggerDanmakuPlayInjector implements DanmakuPlayZone2Injector {
  /**
   * Because DoubleCheck caches this provider, every zone injected through one injector shares a
   * single presenter, while a second injector builds its own.
   */
  private Provider<DanmakuPresenter> presenterProvider;

  private Provider<DanmakuContract.Model> presenterFactoryProvider;

  private Provider<DanmakuModel> modelProvider;

  private Provider<DanmakuContract.View2> moduleProvider;

  private DataStoreProvider dataStoreProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider appProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppConfigProvider configProvider;

  /**
   * The Builder is the only caller, and it guarantees both fields are non-null before initialize
   * runs.
   */
  private DaggerDanmakuPlayInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Dependencies are assigned before their consumers, because a factory given a field not yet
   * assigned would hold null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.dataStoreProvider =
        new DataStoreProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.appProvider =
        new ApplicationProvider(builder.appComponent);

    // Depends on the three AppComponent providers created just above, and caches the first
    // DanmakuModel for all later lookups.
    this.modelProvider =
        DoubleCheck.provider(DanmakuModelFactory.create(dataStoreProvider, gsonProvider, appProvider));

    // Shares builder.danmakuModule with moduleProvider, so the contract Model and View2 come from
    // the same MemberModule.
    this.presenterFactoryProvider =
        DoubleCheck.provider(MemberModelFactory.create(builder.danmakuModule, modelProvider));

    this.moduleProvider = DoubleCheck.provider(MemberViewFactory.create(builder.danmakuModule));

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    this.configProvider =
        new AppConfigProvider(builder.appComponent);

    // Assembled last from the cached Model, View2 and the three unscoped providers, because it
    // needs all of them to exist.
    this.presenterProvider =
        DoubleCheck.provider(
            DanmakuPresenter_Factory.create(
                presenterFactoryProvider,
                moduleProvider,
                rxErrorHandlerProvider,
                appProvider,
                configProvider));
  }

  @Override
  public void injectMembers(DanmakuPlayZone2 instance) {
    injectZone(instance);
  }

  private DanmakuPlayZone2 injectZone(DanmakuPlayZone2 instance) {
    // get() creates the presenter on the first injection and returns the cached one afterwards.
    DanmakuPlayZoneMembersInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Null passed to a setter fails immediately with NullPointerException, and an unset input fails
   * at build() with IllegalStateException.
   */
  public static final class Builder {
    private MemberModule danmakuModule;

    private AppComponent appComponent;

    private Builder() {}

    public DanmakuPlayZone2Injector build() {
      // The MemberModule check runs first, so with both inputs missing the error names
      // MemberModule.
      if (danmakuModule == null) {
        throw new IllegalStateException(MemberModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDanmakuPlayInjector(this);
    }

    public Builder danmakuModule(MemberModule danmakuModule) {
      this.danmakuModule = Preconditions.checkNotNull(danmakuModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Returns getDataManager's AppConfig without caching. This class and the four after it ask the
   * component on every get() and throw NullPointerException with this message when it returns
   * null.
   */
  private static class DataStoreProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    DataStoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      return provideDataStore();
    }

    public AppConfig provideDataStore(){
      return Preconditions.checkNotNull(
          appComponent.getDataManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return provideGson();
    }

    public Gson provideGson(){
      return Preconditions.checkNotNull(
          appComponent.getGson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Follows the same pattern for the Application, which both the model factory and the presenter
   * factory use.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return provideApplication();
    }

    public Application provideApplication(){
      return Preconditions.checkNotNull(
          appComponent.getApplication(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return provideRxErrorHandler();
    }

    public RxErrorHandler provideRxErrorHandler(){
      return Preconditions.checkNotNull(
          appComponent.getErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppConfigProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    AppConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppCache get() {
      return provideAppConfig();
    }

    public AppCache provideAppConfig(){
      return Preconditions.checkNotNull(
          appComponent.getCacheService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
