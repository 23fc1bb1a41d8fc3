/*
 * Wires a CreateTaskActivity to its presenter through a chain of javax.inject providers. Five
 * small providers read shared objects from a caller-supplied AppComponent. initialize feeds them
 * into TaskModelFactory, then into the LiveModule-based model and view factories, and finally into
 * CreateTaskPresenter_Factory. Each of those four is wrapped in DoubleCheck, so each is built at
 * most once per injector. The Builder needs both a LiveModule and an AppComponent before build(),
 * and inject then hands the cached presenter to BaseActivityInjector.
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

import net.dravator.brilenor.injection.LiveModelFactory;
import net.dravator.brilenor.injection.LiveModule;
import net.dravator.brilenor.injection.LiveViewFactory;
import net.dravator.brilenor.mvp.contract.CreateTaskContract;
import net.dravator.brilenor.mvp.model.TaskModel;
import net.dravator.brilenor.mvp.model.TaskModelFactory;
import net.dravator.brilenor.mvp.presenter.CreateTaskPresenter;
import net.dravator.brilenor.mvp.presenter.CreateTaskPresenter_Factory;
import net.dravator.brilenor.mvp.ui.activity.CreateTaskActivity;

public final class DaggerCreateTaskInjector implements CreateTaskActivityComponent {
  /**
   * DoubleCheck scopes this provider, so the first get() builds the presenter and every later
   * get() on this injector returns that same object.
   */
  private Provider<CreateTaskPresenter> presenterProvider;

  private Provider<CreateTaskContract.Model> presenterFactoryProvider;

  private Provider<TaskModel> modelProvider;

  private Provider<CreateTaskContract.View2> moduleProvider;

  private DataStoreProvider dataStoreProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider appProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppConfigProvider configProvider;

  /**
   * Reachable only through Builder.build(), which has already rejected missing modules, so
   * initialize reads both builder fields without checking them.
   */
  private DaggerCreateTaskInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters: a provider must be assigned before the factory that takes
   * it, or that factory would receive a still-null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.dataStoreProvider =
        new DataStoreProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.appProvider =
        new ApplicationProvider(builder.appComponent);

    // Uses the data store, Gson and Application providers assigned just above, and DoubleCheck
    // makes every later lookup reuse the first TaskModel.
    this.modelProvider =
        DoubleCheck.provider(TaskModelFactory.create(dataStoreProvider, gsonProvider, appProvider));

    // This line and moduleProvider both read builder.cacheModule, so the contract Model and View2
    // come from one LiveModule instance.
    this.presenterFactoryProvider =
        DoubleCheck.provider(LiveModelFactory.create(builder.cacheModule, modelProvider));

    this.moduleProvider = DoubleCheck.provider(LiveViewFactory.create(builder.cacheModule));

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    this.configProvider =
        new AppConfigProvider(builder.appComponent);

    // Built last because it consumes five earlier providers, mixing the three scoped ones with the
    // unscoped application, error-handler and cache providers.
    this.presenterProvider =
        DoubleCheck.provider(
            CreateTaskPresenter_Factory.create(
                presenterFactoryProvider,
                moduleProvider,
                rxErrorHandlerProvider,
                appProvider,
                configProvider));
  }

  @Override
  public void inject(CreateTaskActivity createTaskActivity) {
    injectActivity(createTaskActivity);
  }

  private CreateTaskActivity injectActivity(CreateTaskActivity instance) {
    // The first injection builds and caches the presenter, and any activity injected later through
    // this injector receives that same instance.
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Each setter rejects null at once with NullPointerException, while build() reports a setter
   * that was never called with IllegalStateException.
   */
  public static final class Builder {
    private LiveModule cacheModule;

    private AppComponent appComponent;

    private Builder() {}

    public CreateTaskActivityComponent build() {
      // The module is checked first, so when both inputs are missing the message names LiveModule.
      if (cacheModule == null) {
        throw new IllegalStateException(LiveModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCreateTaskInjector(this);
    }

    public Builder cacheModule(LiveModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Supplies the AppConfig returned by getDataManager. Like the four providers below it, it keeps
   * no cache, queries the component on every get(), and turns a null result into a
   * NullPointerException with this message.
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
   * Follows the same pattern for the Application, which feeds both the model factory and the
   * presenter factory.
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
