/*
 * Creates and injects a HomeTaskPresenter into TaskFragment. A Builder gathers a required
 * TaskModule and AppComponent, and the private constructor turns them into a provider chain.
 * AppComponent values feed HomeTaskModel, and the module wraps that model as the contract Model
 * and supplies a contract View2. The presenter is then built from these together with the
 * AppComponent's error handler, Application and cache. DoubleCheck makes each of these objects
 * lazy and single per component instance, so repeated inject calls share one presenter.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.di.module.TaskModelProvidesFactory;
import net.dravator.brilenor.di.module.TaskModule;
import net.dravator.brilenor.di.module.TaskViewProvidesFactory;
import net.dravator.brilenor.mvp.contract.HomeTaskContract;
import net.dravator.brilenor.mvp.model.HomeTaskModel;
import net.dravator.brilenor.mvp.model.HomeTaskModelFactory;
import net.dravator.brilenor.mvp.presenter.HomeTaskPresenter;
import net.dravator.brilenor.mvp.presenter.HomeTaskPresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.TaskFragment;

/**
 * ================================================
 * 这是一个 Dagger TaskComponent 的实现类
 * Component 作为一个 注入器 ，也是一个 提供器，用于向依赖于它的 Fragment 提供其要使用的的对象
 * ================================================
 */
public final class DaggerTaskComponent implements TaskFragmentInjector {
  private Provider<HomeTaskModel> modelProvider;

  /**
   * Holds the contract Model that the module builds from the memoized HomeTaskModel.
   */
  private Provider<HomeTaskContract.Model> viewProvider;

  /**
   * Holds the module's contract View2; it takes no other input and is cached after its first get.
   */
  private Provider<HomeTaskContract.View2> modelContractProvider;

  /**
   * This field and the other nested providers are not memoized, so every get goes back to the
   * AppComponent.
   */
  private ServiceManagerProvider serviceManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<HomeTaskPresenter> presenterProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ConfigProvider configProvider;

  private DaggerTaskComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory is handed the current provider fields, so the app-level providers must exist
   * before the model, and the model before the contract Model, or a factory would capture null.
   */
  private void initialize(final Builder builder) {
    this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            HomeTaskModelFactory.create(
                serviceManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider =
        DoubleCheck.provider(TaskModelProvidesFactory.create(builder.module, modelProvider));
    this.modelContractProvider = DoubleCheck.provider(TaskViewProvidesFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.configProvider = new ConfigProvider(builder.appComponent);
    // The arguments are, in order, contract Model, contract View2, RxErrorHandler, Application and
    // AppCache. Creation is deferred until the first get.
    this.presenterProvider =
        DoubleCheck.provider(
            HomeTaskPresenterFactory.create(
                viewProvider,
                modelContractProvider,
                errorHandlerProvider,
                applicationProvider,
                configProvider));
  }

  @Override
  public void inject(TaskFragment fragment) {
    injectTaskFragment(fragment);
  }

  /**
   * The first get here constructs the model, contract bindings and presenter.
   * FragmentMembersInjector then passes that presenter to the fragment.
   */
  private TaskFragment injectTaskFragment(TaskFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  private static class ServiceManagerProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    ServiceManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(
          appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Fetches Gson from the AppComponent on each get; only the model factory receives it.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // A null return surfaces as a NullPointerException with this message rather than as a null
      // Gson inside the model.
      return Preconditions.checkNotNull(
          appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the AppCache that the AppComponent returns from getCacheService, and only the
   * presenter factory uses it.
   */
  private static class ConfigProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    ConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(
          appComponent.getCacheService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The constructor is private, so DaggerTaskComponent.builder() is the only entry point; both
   * fields start null until set.
   */
  public static final class Builder {
    private TaskModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * build throws IllegalStateException naming the first missing input, checking the module
     * before the AppComponent.
     */
    public TaskFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(TaskModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTaskComponent(this);
    }

    /**
     * A null module fails here with a NullPointerException, so build's own check only triggers
     * when the setter was never called.
     */
    public Builder setModule(TaskModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
