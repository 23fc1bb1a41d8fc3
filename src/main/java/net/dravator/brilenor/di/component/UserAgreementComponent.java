/*
 * Assembles the user-agreement screen's object graph and passes its presenter to
 * UserAgreementActivity. The builder must receive a UserAgreementModule and an AppComponent, and
 * initialize then links them into providers. AppComponent-backed providers fetch Application,
 * Gson, AppConfig, RxErrorHandler and AppCache afresh on each get. The UserAgreementModel, the
 * contract model, the View2 and the UserAgreementPresenter are held behind DoubleCheck, so this
 * component creates each of them at most once. All construction is deferred until inject first
 * asks for the presenter.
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

import net.dravator.brilenor.injection.module.ProvideUserAgreementPresenterFactory;
import net.dravator.brilenor.injection.module.ProvideUserAgreementViewFactory;
import net.dravator.brilenor.injection.module.UserAgreementModule;
import net.dravator.brilenor.mvp.contract.UserAgreementContract;
import net.dravator.brilenor.mvp.model.UserAgreementModel;
import net.dravator.brilenor.mvp.model.UserAgreementModelFactory;
import net.dravator.brilenor.mvp.presenter.UserAgreementPresenter;
import net.dravator.brilenor.mvp.presenter.UserAgreementPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.UserAgreementActivity;

/**
 * Instances come only from UserAgreementComponentBuilder.build(), which returns them typed as
 * UserAgreementActivityInjector.
 */
public final class UserAgreementComponent implements UserAgreementActivityInjector {

  private UserAgreementApplicationProvider applicationProvider;

  private UserAgreementGsonProvider gsonProvider;

  /**
   * Cached UserAgreementModel, built from the AppConfig, Gson and Application providers the first
   * time anything downstream needs it.
   */
  private Provider<UserAgreementModel> userModelProvider;

  private UserAgreementRepositoryProvider repositoryProvider;

  /**
   * Cached contract model that the module's factory derives from the UserAgreementModel; it is
   * later handed to the presenter.
   */
  private Provider<UserAgreementContract.Model> dataSourceProvider;

  private Provider<UserAgreementContract.View2> modelProvider;

  private UserAgreementErrorHandlerProvider errorHandlerProvider;

  private UserAgreementConfigProvider configProvider;

  private Provider<UserAgreementPresenter> presenterProvider;

  private UserAgreementComponent(UserAgreementComponentBuilder builder) {
    initialize(builder);
  }

  public static UserAgreementComponentBuilder builder() {
    return new UserAgreementComponentBuilder();
  }

  /**
   * Fields are filled in dependency order, so each factory receives providers that are already
   * assigned. For example, userModelProvider must exist before dataSourceProvider, which passes it
   * to ProvideUserAgreementPresenterFactory. No model, view or presenter is created here, only the
   * providers that will make them.
   */
  private void initialize(final UserAgreementComponentBuilder builder) {

    this.repositoryProvider =
        new UserAgreementRepositoryProvider(builder.appComponent);

    this.gsonProvider =
        new UserAgreementGsonProvider(builder.appComponent);

    this.applicationProvider =
        new UserAgreementApplicationProvider(builder.appComponent);

    // DoubleCheck makes the first get run the factory and then keeps the result. Every later get
    // returns that object, including calls from several threads.
    this.userModelProvider =
        DoubleCheck.provider(
            UserAgreementModelFactory.create(
                repositoryProvider, gsonProvider, applicationProvider));

    // builder.appModule is guaranteed non-null here, because build() refuses to construct the
    // component without it.
    this.dataSourceProvider =
        DoubleCheck.provider(
            ProvideUserAgreementPresenterFactory.create(builder.appModule, userModelProvider));

    this.modelProvider =
        DoubleCheck.provider(
            ProvideUserAgreementViewFactory.create(builder.appModule));

    this.errorHandlerProvider =
        new UserAgreementErrorHandlerProvider(builder.appComponent);

    this.configProvider =
        new UserAgreementConfigProvider(builder.appComponent);

    // The last link in the chain: five providers, two of them (applicationProvider and
    // errorHandlerProvider) AppComponent-backed, feed the presenter factory, and DoubleCheck keeps
    // a single UserAgreementPresenter.
    this.presenterProvider =
        DoubleCheck.provider(
            UserAgreementPresenterFactory.create(
                dataSourceProvider, modelProvider, errorHandlerProvider, applicationProvider, configProvider));
  }

  @Override
  public void inject(UserAgreementActivity activity) {
    injectActivity(activity);
  }

  /**
   * Calling presenterProvider.get() creates the model, contract model, view and presenter on the
   * first injection. Later injections through the same component reuse that same presenter.
   */
  private UserAgreementActivity injectActivity(UserAgreementActivity instance) {
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  public static final class UserAgreementComponentBuilder {
    private UserAgreementModule appModule;

    private AppComponent appComponent;

    private UserAgreementComponentBuilder() {}

    /**
     * Both inputs are checked here rather than in the setters' callers. If neither was set, the
     * module check runs first, so the exception names UserAgreementModule.
     */
    public UserAgreementActivityInjector build() {
      if (appModule == null) {
        throw new IllegalStateException(UserAgreementModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserAgreementComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null module, so an explicit
     * null fails here rather than in build().
     */
    public UserAgreementComponentBuilder appModule(UserAgreementModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public UserAgreementComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Wraps getApplication without caching. Each get asks the AppComponent again and fails with
   * NullPointerException if the answer is null. The other nested providers work the same way for
   * their getters.
   */
  private static class UserAgreementApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    UserAgreementApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserAgreementGsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    UserAgreementGsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provides the AppConfig that getDataManager returns; the model factory takes it as its first
   * argument.
   */
  private static class UserAgreementRepositoryProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    UserAgreementRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserAgreementErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    UserAgreementErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provides the AppCache from getCacheService. Only the presenter factory uses it; the model does
   * not receive it.
   */
  private static class UserAgreementConfigProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    UserAgreementConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
