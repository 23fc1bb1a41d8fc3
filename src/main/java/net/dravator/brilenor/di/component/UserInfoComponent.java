/*
 * Supplies UserInfoActivity with a UserInfoPresenter built from a UserProfileModule and the shared
 * AppComponent. The builder checks that both are present, and initialize chains providers from
 * AppComponent getters through the UserPortraitModel and the UserProfileContract model and view up
 * to the presenter. AppComponent-backed providers query their getter on every get. The four
 * DoubleCheck providers create their object once per component and only when first requested,
 * which happens on the first inject.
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

import net.dravator.brilenor.injection.module.ProvideUserProfilePresenterFactory;
import net.dravator.brilenor.injection.module.ProvideUserProfileViewFactory;
import net.dravator.brilenor.injection.module.UserProfileModule;
import net.dravator.brilenor.mvp.contract.UserProfileContract;
import net.dravator.brilenor.mvp.model.UserPortraitModel;
import net.dravator.brilenor.mvp.model.UserPortraitModelFactory;
import net.dravator.brilenor.mvp.presenter.UserInfoPresenter;
import net.dravator.brilenor.mvp.presenter.UserInfoPresenter_Factory;
import net.dravator.brilenor.mvp.ui.activity.UserInfoActivity;

/**
 * The constructor is private, so builder().build() is the only way to get one, typed as
 * UserInfoActivityComponent.
 */
public final class UserInfoComponent implements UserInfoActivityComponent {

  private UserInfoApplicationProvider applicationProvider;

  private UserInfoGsonProvider gsonProvider;

  private UserInfoRepositoryProvider repositoryProvider;

  /**
   * Cached UserPortraitModel, built from the AppConfig, Gson and Application providers on first
   * demand.
   */
  private Provider<UserPortraitModel> userModelProvider;

  /**
   * Cached UserProfileContract.Model produced by the module's factory from the UserPortraitModel.
   */
  private Provider<UserProfileContract.Model> dataSourceProvider;

  private Provider<UserProfileContract.View2> modelProvider;

  private UserInfoErrorHandlerProvider errorHandlerProvider;

  private UserInfoConfigProvider configProvider;

  private Provider<UserInfoPresenter> presenterProvider;

  private UserInfoComponent(UserInfoComponentBuilder builder) {
    initialize(builder);
  }

  public static UserInfoComponentBuilder builder() {
    return new UserInfoComponentBuilder();
  }

  /**
   * Providers are assigned so that each one is ready before a factory consumes it. The
   * AppComponent-backed providers come first, then the model, the contract model and view, and the
   * presenter last. Moving a line above its inputs would pass a null provider into a factory.
   */
  private void initialize(final UserInfoComponentBuilder builder) {

    this.repositoryProvider =
        new UserInfoRepositoryProvider(builder.appComponent);

    this.gsonProvider =
        new UserInfoGsonProvider(builder.appComponent);

    this.applicationProvider =
        new UserInfoApplicationProvider(builder.appComponent);

    // DoubleCheck memoizes the model: the first get runs the factory, and every later get returns
    // that instance, even across threads.
    this.userModelProvider =
        DoubleCheck.provider(
            UserPortraitModelFactory.create(
                repositoryProvider, gsonProvider, applicationProvider));

    // The module reference is known to be non-null because build() rejects a builder without it.
    this.dataSourceProvider =
        DoubleCheck.provider(
            ProvideUserProfilePresenterFactory.create(builder.appModule, userModelProvider));

    this.modelProvider =
        DoubleCheck.provider(
            ProvideUserProfileViewFactory.create(builder.appModule));

    this.errorHandlerProvider =
        new UserInfoErrorHandlerProvider(builder.appComponent);

    this.configProvider =
        new UserInfoConfigProvider(builder.appComponent);

    // UserInfoPresenter_Factory gets the contract model, view, error handler, Application and
    // AppCache providers. DoubleCheck keeps the resulting presenter for the component's lifetime.
    this.presenterProvider =
        DoubleCheck.provider(
            UserInfoPresenter_Factory.create(
                dataSourceProvider, modelProvider, errorHandlerProvider, applicationProvider, configProvider));
  }

  @Override
  public void inject(UserInfoActivity activity) {
    injectActivity(activity);
  }

  /**
   * presenterProvider.get() triggers construction of the whole chain on the first call. Later
   * injections through this component receive that same presenter.
   */
  private UserInfoActivity injectActivity(UserInfoActivity instance) {
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  public static final class UserInfoComponentBuilder {
    private UserProfileModule appModule;

    private AppComponent appComponent;

    private UserInfoComponentBuilder() {}

    /**
     * Requires both inputs before constructing anything. For example, a builder given only a
     * UserProfileModule throws IllegalStateException naming AppComponent.
     */
    public UserInfoActivityComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(UserProfileModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserInfoComponent(this);
    }

    /**
     * Null is refused with NullPointerException at this call, and a later call overwrites an
     * earlier module.
     */
    public UserInfoComponentBuilder appModule(UserProfileModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public UserInfoComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks the AppComponent for the Application on each get without caching, and raises
   * NullPointerException on a null result. The other nested providers do the same with their
   * getters.
   */
  private static class UserInfoApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    UserInfoApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserInfoGsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    UserInfoGsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Yields the AppConfig from getDataManager; the model factory takes it first.
   */
  private static class UserInfoRepositoryProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    UserInfoRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserInfoErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    UserInfoErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Yields the AppCache from getCacheService, which only the presenter factory receives.
   */
  private static class UserInfoConfigProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    UserInfoConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
