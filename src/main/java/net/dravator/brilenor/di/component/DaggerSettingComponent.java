/*
 * Wires the UserProfilePresenter for SettingActivity. The Builder supplies a SettingModule and an
 * AppComponent. initialize builds UserInfoModel2 from the AppComponent's config, Gson and
 * Application, lets the module turn it into a MineContract.Model, and combines that with the
 * module's MineContract.View and the error handler and cache services to form the presenter.
 * inject passes the presenter with the activity to BaseActivityInjector. All objects above the
 * AppComponent adapters are memoized per component by DoubleCheck.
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

import net.dravator.brilenor.di.module.SettingModelFactory;
import net.dravator.brilenor.di.module.SettingModule;
import net.dravator.brilenor.di.module.SettingViewFactory;
import net.dravator.brilenor.mvp.contract.MineContract;
import net.dravator.brilenor.mvp.model.UserInfoModel2;
import net.dravator.brilenor.mvp.model.UserInfoModelFactory2;
import net.dravator.brilenor.mvp.presenter.UserProfilePresenter;
import net.dravator.brilenor.mvp.presenter.UserProfilePresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.SettingActivity;

/**
 * The constructor is private, so a component exists only after Builder.build() has confirmed both
 * inputs.
 */
public final class DaggerSettingComponent implements SettingActivityInjector {
  /**
   * Holds the UserInfoModel2, built once from the adapters assigned just before it.
   */
  private Provider<UserInfoModel2> modelProvider;

  /**
   * Yields the MineContract.Model that the module creates from the cached UserInfoModel2.
   */
  private Provider<MineContract.Model> presenterProvider;

  /**
   * Yields the module's MineContract.View, created once per component.
   */
  private Provider<MineContract.View> adapterProvider;

  private AppManagerProvider appManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private CoreProvider coreProvider;

  /**
   * Memoized, so every SettingActivity injected through one component shares a single
   * UserProfilePresenter.
   */
  private Provider<UserProfilePresenter> activityInjectorProvider;

  private DaggerSettingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Dependency order is required here. UserInfoModelFactory2 needs the first three adapters,
   * SettingModelFactory needs modelProvider, and UserProfilePresenterFactory needs the two module
   * bindings plus three adapters; any field read before assignment would still be null.
   */
  private void initialize(final Builder builder) {

    this.appManagerProvider = new AppManagerProvider(builder.component);

    this.gsonProvider = new GsonProvider(builder.component);

    this.applicationProvider = new ApplicationProvider(builder.component);

    this.modelProvider =
        DoubleCheck.provider(
            UserInfoModelFactory2.create(
                appManagerProvider, gsonProvider, applicationProvider));

    this.presenterProvider =
        DoubleCheck.provider(SettingModelFactory.create(builder.module, modelProvider));

    // This binding depends only on the module, so its position only has to come before the
    // presenter factory.
    this.adapterProvider = DoubleCheck.provider(SettingViewFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.component);

    this.coreProvider = new CoreProvider(builder.component);

    this.activityInjectorProvider =
        DoubleCheck.provider(
            UserProfilePresenterFactory.create(
                presenterProvider,
                adapterProvider,
                errorHandlerProvider,
                applicationProvider,
                coreProvider));
  }

  @Override
  public void inject(SettingActivity activity) {
    injectActivity(activity);
  }

  /**
   * The first call builds the presenter, and later calls reuse it. inject does not use the return
   * value.
   */
  private SettingActivity injectActivity(SettingActivity instance) {
    BaseActivityInjector.inject(instance, activityInjectorProvider.get());
    return instance;
  }

  public static final class Builder {
    private SettingModule module;

    private AppComponent component;

    private Builder() {}

    /**
     * For example, builder().build() with nothing set throws IllegalStateException naming
     * SettingModule, because the module is checked first. Each successful call returns a new
     * component that does not share cached objects with earlier ones.
     */
    public SettingActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(SettingModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingComponent(this);
    }

    public Builder module(SettingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Passing null throws NullPointerException at once, so build() can rely on a non-null check
     * alone.
     */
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
     * A null from getDataManager becomes a NullPointerException with this message. The other four
     * adapters below behave the same for their own methods.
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
