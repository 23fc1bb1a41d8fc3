/*
 * Creates the UserRoleTagPresenter used by SelectTaskExecutorsActivity. Control starts in the
 * Builder, which must receive a UserRoleModule and an AppComponent. It continues to initialize,
 * which stacks providers from the AppComponent services through UserTagModel and the module's
 * UserRoleContract bindings up to the presenter. It ends in inject, which hands the presenter to
 * BaseActivityInjector. State lives in the DoubleCheck-wrapped providers: each remembers its first
 * result, so one component produces one presenter no matter how often inject runs.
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

import net.dravator.brilenor.injection.module.UserRoleModelProvidesFactory;
import net.dravator.brilenor.injection.module.UserRoleModule;
import net.dravator.brilenor.injection.module.UserRoleViewProvidesFactory;
import net.dravator.brilenor.mvp.contract.UserRoleContract;
import net.dravator.brilenor.mvp.model.UserTagModel;
import net.dravator.brilenor.mvp.model.UserTagModelFactory;
import net.dravator.brilenor.mvp.presenter.UserRoleTagPresenter;
import net.dravator.brilenor.mvp.presenter.UserRoleTagPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.SelectTaskExecutorsActivity;

/**
 * Component that builds the presenter graph for SelectTaskExecutorsActivity from a
 * UserRoleModule and an AppComponent; it can only be made through its Builder.
 */
public final class DaggerSelectTaskExecutorsComponent implements SelectTaskExecutorsActivityInjector {
  /**
   * Holds the UserTagModel, created once from the config, Gson and Application adapters.
   */
  private Provider<UserTagModel> modelProvider;

  /**
   * Yields the UserRoleContract.Model that the module makes from the cached UserTagModel.
   */
  private Provider<UserRoleContract.Model> presenterProvider;

  /**
   * Yields the module's UserRoleContract.View2, memoized like the other module binding.
   */
  private Provider<UserRoleContract.View2> adapterProvider;

  /**
   * These adapters forward to the AppComponent on each call. They are the only place this class
   * reads the AppComponent's services.
   */
  private AppManagerProvider appManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private CoreProvider coreProvider;

  /**
   * The top of the chain: calling get() here pulls in every other provider as the presenter
   * factory needs it.
   */
  private Provider<UserRoleTagPresenter> activityInjectorProvider;

  private DaggerSelectTaskExecutorsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory captures the provider fields passed to it, so those fields must be assigned
   * first. Moving the presenter factory above errorHandlerProvider or coreProvider, for instance,
   * would hand it null for that argument.
   */
  private void initialize(final Builder builder) {

    this.appManagerProvider = new AppManagerProvider(builder.component);

    this.gsonProvider = new GsonProvider(builder.component);

    this.applicationProvider = new ApplicationProvider(builder.component);

    // DoubleCheck keeps a single UserTagModel for this component, shared with anything that reads
    // modelProvider.
    this.modelProvider =
        DoubleCheck.provider(
            UserTagModelFactory.create(appManagerProvider, gsonProvider, applicationProvider));

    this.presenterProvider =
        DoubleCheck.provider(UserRoleModelProvidesFactory.create(builder.module, modelProvider));

    this.adapterProvider = DoubleCheck.provider(UserRoleViewProvidesFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.component);

    this.coreProvider = new CoreProvider(builder.component);

    this.activityInjectorProvider =
        DoubleCheck.provider(
            UserRoleTagPresenterFactory.create(
                presenterProvider,
                adapterProvider,
                errorHandlerProvider,
                applicationProvider,
                coreProvider));
  }

  @Override
  public void inject(SelectTaskExecutorsActivity activity) {
    injectActivity(activity);
  }

  /**
   * Injecting two activities through one component gives both the same UserRoleTagPresenter. The
   * return value is discarded by inject.
   */
  private SelectTaskExecutorsActivity injectActivity(
      SelectTaskExecutorsActivity instance) {
    BaseActivityInjector.inject(instance, activityInjectorProvider.get());
    return instance;
  }

  /**
   * Holds the two required inputs until build() copies the Builder into a new component.
   */
  public static final class Builder {
    private UserRoleModule module;

    private AppComponent component;

    private Builder() {}

    /**
     * The checks run module first, then component. A Builder missing only the component throws
     * IllegalStateException reading AppComponent's canonical name followed by " must be set".
     */
    public SelectTaskExecutorsActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(UserRoleModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectTaskExecutorsComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException. A later call overwrites the earlier module.
     */
    public Builder module(UserRoleModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder component(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  private static class AppManagerProvider implements Provider<AppConfig> {
    private final AppComponent component;

    AppManagerProvider(AppComponent component) {
      this.component = component;
    }

    /**
     * Nothing is cached: each call asks the AppComponent again. A null answer throws
     * NullPointerException with this message, and the four adapters below do the same.
     */
    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(
          component.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent component;

    GsonProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          component.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent component;

    ApplicationProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          component.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent component;

    ErrorHandlerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          component.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreProvider implements Provider<AppCache> {
    private final AppComponent component;

    CoreProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(
          component.getCacheService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
