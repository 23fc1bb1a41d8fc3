/*
 * Supplies TaskDetailAndDataActivity with an UpdateTaskPresenter and its collaborators. A Builder
 * must receive an UpdateTaskModule and an AppComponent before build returns a component. The
 * constructor then links providers: AppComponent values build TaskUpdateModel, the module wraps it
 * as the contract Model and supplies a contract View2, and the presenter is built from these
 * together with the error handler, Application and cache. DoubleCheck makes each per-screen object
 * lazy and unique within one component, so repeated injections share a single presenter.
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

import net.dravator.brilenor.injection.module.UpdateTaskModelProvidesFactory;
import net.dravator.brilenor.injection.module.UpdateTaskModule;
import net.dravator.brilenor.injection.module.UpdateTaskViewProvidesFactory;
import net.dravator.brilenor.mvp.contract.UpdateTaskContract;
import net.dravator.brilenor.mvp.model.TaskUpdateModel;
import net.dravator.brilenor.mvp.model.TaskUpdateModelFactory;
import net.dravator.brilenor.mvp.presenter.UpdateTaskPresenter;
import net.dravator.brilenor.mvp.presenter.UpdateTaskPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.TaskDetailAndDataActivity;

/**
 * ================================================
 * 这是一个 Dagger TaskDetailComponent 的实现类
 * Component 作为一个 注入器 ，也是一个 提供器，用于向依赖于它的 Activity 提供其要使用的的对象
 * ================================================
 */
public final class DaggerTaskDetailComponent implements TaskDetailAndDataActivityInjector {
  private Provider<TaskUpdateModel> modelProvider;

  /**
   * Holds the contract Model, which the module derives from the single TaskUpdateModel rather than
   * building a fresh one.
   */
  private Provider<UpdateTaskContract.Model> viewProvider;

  /**
   * Holds the module's contract View2, created on the first get and reused afterwards.
   */
  private Provider<UpdateTaskContract.View2> modelContractProvider;

  /**
   * The nested providers hold only the AppComponent and look the value up again on each get.
   */
  private ServiceManagerProvider serviceManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<UpdateTaskPresenter> presenterProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ConfigProvider configProvider;

  private DaggerTaskDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory captures the provider fields as they are at that point, which is why app-level
   * providers are created first and the presenter last; swapping steps would pass null into a
   * factory.
   */
  private void initialize(final Builder builder) {
    this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            TaskUpdateModelFactory.create(
                serviceManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider =
        DoubleCheck.provider(UpdateTaskModelProvidesFactory.create(builder.module, modelProvider));
    this.modelContractProvider = DoubleCheck.provider(UpdateTaskViewProvidesFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.configProvider = new ConfigProvider(builder.appComponent);
    // Argument order follows the factory: contract Model, contract View2, RxErrorHandler,
    // Application, AppCache.
    this.presenterProvider =
        DoubleCheck.provider(
            UpdateTaskPresenterFactory.create(
                viewProvider,
                modelContractProvider,
                errorHandlerProvider,
                applicationProvider,
                configProvider));
  }

  @Override
  public void inject(TaskDetailAndDataActivity activity) {
    injectTaskDetailAndDataActivity(activity);
  }

  /**
   * presenterProvider.get() lazily constructs the model, contract bindings and presenter on the
   * first call, and BaseActivityInjector then passes that presenter to the activity.
   */
  private TaskDetailAndDataActivity injectTaskDetailAndDataActivity(
      TaskDetailAndDataActivity instance) {
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  private static class ServiceManagerProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    ServiceManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      // If getDataManager returns null, this throws a NullPointerException with the message
      // instead of handing null to TaskUpdateModel.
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
      return Preconditions.checkNotNull(
          appComponent.getErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads the AppCache through getCacheService on each get; only the presenter factory consumes
   * it.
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
   * Holds the two required inputs. Both are null until their setters run, and only
   * DaggerTaskDetailComponent.builder() can create a Builder.
   */
  public static final class Builder {
    private UpdateTaskModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Validates the module first and then the AppComponent, throwing IllegalStateException with
     * the missing type's canonical name.
     */
    public TaskDetailAndDataActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(UpdateTaskModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTaskDetailComponent(this);
    }

    /**
     * A null module is refused at once with a NullPointerException; the builder is returned for
     * chaining.
     */
    public Builder setModule(UpdateTaskModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
