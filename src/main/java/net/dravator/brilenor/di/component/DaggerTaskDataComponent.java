/*
 * Assembles a TaskPresenter with its model and contract bindings and gives it to TaskDataFragment.
 * The Builder insists on a TaskDataModule and an AppComponent. From those, TaskStaffModel is built
 * out of AppComponent values, the module turns it into the contract Model and supplies the
 * contract View, and the presenter combines them with the AppComponent's error handler,
 * Application and cache. The DoubleCheck wrappers delay creation until first use and keep one
 * instance of each per component.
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

import net.dravator.brilenor.di.module.TaskDataModelProvidesFactory;
import net.dravator.brilenor.di.module.TaskDataModule;
import net.dravator.brilenor.di.module.TaskDataViewProvidesFactory;
import net.dravator.brilenor.mvp.contract.TaskReportContract;
import net.dravator.brilenor.mvp.model.TaskStaffModel;
import net.dravator.brilenor.mvp.model.TaskStaffModelFactory;
import net.dravator.brilenor.mvp.presenter.TaskPresenter;
import net.dravator.brilenor.mvp.presenter.TaskPresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.TaskDataFragment;

/**
 * ================================================
 * 这是一个 Dagger TaskDataComponent 的实现类
 * Component 作为一个 注入器 ，也是一个 提供器，用于向依赖于它的 Fragment 提供其要使用的的对象
 * ================================================
 */
public final class DaggerTaskDataComponent implements TaskDataFragmentInjector {
  /**
   * The single TaskStaffModel for this component, built from the AppConfig, Gson and Application
   * providers.
   */
  private Provider<TaskStaffModel> modelProvider;

  /**
   * Holds the contract Model that the module produces from the single TaskStaffModel instance.
   */
  private Provider<TaskReportContract.Model> viewProvider;

  /**
   * Holds the contract View, which needs only the module; it is cached so the presenter and later
   * gets share it.
   */
  private Provider<TaskReportContract.View> modelContractProvider;

  private ServiceManagerProvider serviceManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<TaskPresenter> presenterProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ConfigProvider configProvider;

  private DaggerTaskDataComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order because each factory stores the provider references
   * passed at creation; any reordering that moves a provider after its user would hand that
   * factory a null.
   */
  private void initialize(final Builder builder) {
    this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            TaskStaffModelFactory.create(
                serviceManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider =
        DoubleCheck.provider(TaskDataModelProvidesFactory.create(builder.module, modelProvider));
    this.modelContractProvider = DoubleCheck.provider(TaskDataViewProvidesFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.configProvider = new ConfigProvider(builder.appComponent);
    // Only this binding reads the error handler and config providers, and it reuses
    // applicationProvider, which the model also uses.
    this.presenterProvider =
        DoubleCheck.provider(
            TaskPresenterFactory.create(
                viewProvider,
                modelContractProvider,
                errorHandlerProvider,
                applicationProvider,
                configProvider));
  }

  @Override
  public void inject(TaskDataFragment fragment) {
    injectTaskDataFragment(fragment);
  }

  /**
   * The first call of presenterProvider.get() builds the whole chain. Every later injection
   * through this component receives the same TaskPresenter.
   */
  private TaskDataFragment injectTaskDataFragment(TaskDataFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Returns the AppConfig that the AppComponent exposes through getDataManager, asking again on
   * every get.
   */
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

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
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
      // A null error handler from the AppComponent stops here with a NullPointerException and this
      // message.
      return Preconditions.checkNotNull(
          appComponent.getErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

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
   * Collects the module and AppComponent; the private constructor means instances come only from
   * DaggerTaskDataComponent.builder().
   */
  public static final class Builder {
    private TaskDataModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Missing inputs fail with IllegalStateException before any provider is built; when both are
     * missing, the module is reported.
     */
    public TaskDataFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(TaskDataModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTaskDataComponent(this);
    }

    public Builder setModule(TaskDataModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Rejects null with a NullPointerException immediately and returns this, so setModule and
     * setAppComponent can be chained in either order.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
