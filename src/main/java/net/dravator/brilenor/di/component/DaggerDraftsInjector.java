/*
 * Gives a DraftsActivity an ArticlePresenter by way of BaseActivityInjector. Five providers
 * delegate to the AppComponent on each get(). initialize layers DraftModelFactory, the NewsModule
 * model and view factories, and ArticlePresenter_Factory on top of them, wrapping those four in
 * DoubleCheck so each is built once per injector. The Builder must be given a NewsModule and an
 * AppComponent, and build() refuses to run without both.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.NewsModelFactory;
import net.dravator.brilenor.injection.NewsModule;
import net.dravator.brilenor.injection.NewsViewFactory;
import net.dravator.brilenor.mvp.contract.DraftContract;
import net.dravator.brilenor.mvp.model.DraftModel;
import net.dravator.brilenor.mvp.model.DraftModelFactory;
import net.dravator.brilenor.mvp.presenter.ArticlePresenter;
import net.dravator.brilenor.mvp.presenter.ArticlePresenter_Factory;
import net.dravator.brilenor.mvp.ui.activity.DraftsActivity;

public final class DaggerDraftsInjector implements DraftsActivityInjector {
  /**
   * Scoped with DoubleCheck, so repeated get() calls on one injector return one ArticlePresenter,
   * and activities injected through it share that presenter.
   */
  private Provider<ArticlePresenter> presenterProvider;

  private Provider<DraftContract.Model> presenterFactoryProvider;

  private Provider<DraftModel> modelProvider;

  private Provider<DraftContract.View2> moduleProvider;

  private DataStoreProvider dataStoreProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider appProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppConfigProvider configProvider;

  /**
   * Called only from Builder.build() after both fields have been checked, so initialize can use
   * them directly.
   */
  private DaggerDraftsInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows dependencies, because reordering would pass a null field to a factory
   * that needs that provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.dataStoreProvider =
        new DataStoreProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.appProvider =
        new ApplicationProvider(builder.appComponent);

    // Fed by the data store, Gson and Application providers made just above, and the first
    // DraftModel it creates is reused afterwards.
    this.modelProvider =
        DoubleCheck.provider(DraftModelFactory.create(dataStoreProvider, gsonProvider, appProvider));

    // Uses the same builder.draftsModule as moduleProvider, tying the contract Model and View2 to
    // one NewsModule.
    this.presenterFactoryProvider =
        DoubleCheck.provider(NewsModelFactory.create(builder.draftsModule, modelProvider));

    this.moduleProvider = DoubleCheck.provider(NewsViewFactory.create(builder.draftsModule));

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    this.configProvider =
        new AppConfigProvider(builder.appComponent);

    // Created last because it takes the cached Model and View2 plus the unscoped error-handler,
    // application and cache providers.
    this.presenterProvider =
        DoubleCheck.provider(
            ArticlePresenter_Factory
                .create(
                    presenterFactoryProvider,
                    moduleProvider,
                    rxErrorHandlerProvider,
                    appProvider,
                    configProvider));
  }

  @Override
  public void injectMembers(DraftsActivity instance) {
    injectActivity(instance);
  }

  private DraftsActivity injectActivity(DraftsActivity instance) {
    // The presenter is built on the first call and the cached instance is returned on each later
    // call.
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Setters fail fast on null with NullPointerException, and build() throws IllegalStateException
   * for any input never set.
   */
  public static final class Builder {
    private NewsModule draftsModule;

    private AppComponent appComponent;

    private Builder() {}

    public DraftsActivityInjector build() {
      // NewsModule is checked before AppComponent, so its name appears first when both are absent.
      if (draftsModule == null) {
        throw new IllegalStateException(NewsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDraftsInjector(this);
    }

    public Builder draftsModule(NewsModule draftsModule) {
      this.draftsModule = Preconditions.checkNotNull(draftsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Provides getDataManager's AppConfig without caching. It and the four providers below call the
   * component on each get() and raise NullPointerException with this message on a null result.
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
   * Follows the same pattern for the Application, shared by the model factory and the presenter
   * factory.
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
