/*
 * Creates the dependency graph behind UserCertifiedActivity and injects a LoginPresenter2 into it.
 * A UserCertifiedComponentBuilder must be given a UserModule and an AppComponent before build()
 * will construct the component. initialize connects AppComponent-backed providers for Application,
 * Gson, AppConfig, RxErrorHandler and AppCache to the UserCertificationModel, the UserContract
 * model and view, and finally the presenter. The last four are memoized with DoubleCheck, so one
 * component yields one instance of each, created on first inject.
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

import net.dravator.brilenor.injection.module.ProvideUserPresenterFactory;
import net.dravator.brilenor.injection.module.ProvideUserViewFactory;
import net.dravator.brilenor.injection.module.UserModule;
import net.dravator.brilenor.mvp.contract.UserContract;
import net.dravator.brilenor.mvp.model.UserCertificationModel;
import net.dravator.brilenor.mvp.model.UserCertificationModelFactory;
import net.dravator.brilenor.mvp.presenter.LoginPresenter2;
import net.dravator.brilenor.mvp.presenter.LoginPresenterFactory2;
import net.dravator.brilenor.mvp.ui.activity.UserCertifiedActivity;

/**
 * Obtained only through builder() because the constructor is private; build() exposes it as
 * UserCertifiedActivityInjector.
 */
public final class UserCertifiedComponent implements UserCertifiedActivityInjector {

  private UserCertifiedApplicationProvider applicationProvider;

  private UserCertifiedGsonProvider gsonProvider;

  /**
   * Cached UserCertificationModel, built once from the AppConfig, Gson and Application providers.
   */
  private Provider<UserCertificationModel> userModelProvider;

  private UserCertifiedRepositoryProvider repositoryProvider;

  /**
   * Cached UserContract.Model that the module's factory makes from the UserCertificationModel.
   */
  private Provider<UserContract.Model> dataSourceProvider;

  private Provider<UserContract.View2> modelProvider;

  private UserCertifiedErrorHandlerProvider errorHandlerProvider;

  private UserCertifiedConfigProvider configProvider;

  private Provider<LoginPresenter2> presenterProvider;

  private UserCertifiedComponent(UserCertifiedComponentBuilder builder) {
    initialize(builder);
  }

  public static UserCertifiedComponentBuilder builder() {
    return new UserCertifiedComponentBuilder();
  }

  /**
   * Assignment order follows the dependencies: the three AppComponent-backed providers the model
   * needs come first, then the model, then the contract model and view, then the two remaining
   * AppComponent-backed providers, and the presenter last. Only providers are created; their
   * products wait for a get.
   */
  private void initialize(final UserCertifiedComponentBuilder builder) {

    this.repositoryProvider =
        new UserCertifiedRepositoryProvider(builder.appComponent);

    this.gsonProvider =
        new UserCertifiedGsonProvider(builder.appComponent);

    this.applicationProvider =
        new UserCertifiedApplicationProvider(builder.appComponent);

    // DoubleCheck caches the model once created; the first get builds it and later gets, on any
    // thread, return the same object.
    this.userModelProvider =
        DoubleCheck.provider(
            UserCertificationModelFactory.create(
                repositoryProvider, gsonProvider, applicationProvider));

    this.dataSourceProvider =
        DoubleCheck.provider(
            ProvideUserPresenterFactory.create(builder.appModule, userModelProvider));

    // The view depends on the module alone, so this provider takes no other provider.
    this.modelProvider =
        DoubleCheck.provider(
            ProvideUserViewFactory.create(builder.appModule));

    this.errorHandlerProvider =
        new UserCertifiedErrorHandlerProvider(builder.appComponent);

    this.configProvider =
        new UserCertifiedConfigProvider(builder.appComponent);

    // LoginPresenterFactory2 receives five providers, including the same applicationProvider given
    // to the model. DoubleCheck keeps a single LoginPresenter2 per component.
    this.presenterProvider =
        DoubleCheck.provider(
            LoginPresenterFactory2.create(
                dataSourceProvider, modelProvider, errorHandlerProvider, applicationProvider, configProvider));
  }

  @Override
  public void inject(UserCertifiedActivity activity) {
    injectActivity(activity);
  }

  /**
   * The first presenterProvider.get() builds the model, contract model, view and presenter in one
   * pass. A second inject on the same component gets the presenter already built.
   */
  private UserCertifiedActivity injectActivity(UserCertifiedActivity instance) {
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  public static final class UserCertifiedComponentBuilder {
    private UserModule appModule;

    private AppComponent appComponent;

    private UserCertifiedComponentBuilder() {}

    /**
     * Fails with IllegalStateException if either input is missing. For example, with only
     * appModule set, the second check fires and names AppComponent.
     */
    public UserCertifiedActivityInjector build() {
      if (appModule == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserCertifiedComponent(this);
    }

    /**
     * A null argument throws NullPointerException immediately. Calling the setter twice keeps only
     * the second module.
     */
    public UserCertifiedComponentBuilder appModule(UserModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public UserCertifiedComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Re-reads getApplication on every get with no caching, and turns a null result into a
   * NullPointerException. The other nested providers apply the same pattern to their own getter.
   */
  private static class UserCertifiedApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    UserCertifiedApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserCertifiedGsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    UserCertifiedGsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the AppConfig from getDataManager, which becomes the model factory's first argument.
   */
  private static class UserCertifiedRepositoryProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    UserCertifiedRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserCertifiedErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    UserCertifiedErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the AppCache from getCacheService; it is passed only to the presenter factory.
   */
  private static class UserCertifiedConfigProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    UserCertifiedConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
