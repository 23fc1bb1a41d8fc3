/*
 * Builds the object graph for a LoginActivity from two inputs, a CommentModule2 and an
 * AppComponent, which the builder collects and checks. Five small adapters expose the
 * AppComponent's error handler, Application, Gson, AppConfig and AppCache as providers. From these
 * adapters, initialize chains a UserModel, then the contract Model, the View2 and finally a
 * LoginPresenter. Each link in that chain is cached per component instance. inject hands the
 * cached presenter to the activity through BaseActivityInjector.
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
import net.dravator.brilenor.injection.CommentModule2;
import net.dravator.brilenor.injection.CommentPresenterFactory;
import net.dravator.brilenor.injection.CommentViewFactory2;
import net.dravator.brilenor.mvp.contract.LoginContract;
import net.dravator.brilenor.mvp.model.UserModel;
import net.dravator.brilenor.mvp.model.UserModelFactory;
import net.dravator.brilenor.mvp.presenter.LoginPresenter;
import net.dravator.brilenor.mvp.presenter.LoginPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.LoginActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LoginComponentImpl implements LoginActivityInjector {
  /**
   * Wrapped in DoubleCheck, so the first get() builds the UserModel from the AppConfig, Gson and
   * Application adapters, and every later get() on this component returns that same object.
   */
  private Provider<UserModel> loginModelProvider;

  private Provider<LoginContract.Model> loginApiProvider;

  private Provider<LoginContract.View2> loginViewProvider;

  private LoginErrorHandlerProvider errorHandlerProvider;

  private LoginApplicationProvider applicationProvider;

  private LoginGsonProvider gsonProvider;

  private LoginSdkConfigProvider sdkConfigProvider;

  private LoginSdkServiceProvider sdkServiceProvider;

  /**
   * This is the root of the graph. Its first get() pulls the contract Model (and through it the
   * UserModel) and the View2, then reuses them for the life of this component.
   */
  private Provider<LoginPresenter> loginPresenterProvider;

  private LoginComponentImpl(LoginComponentBuilder builder) {
    initialize(builder);
  }

  public static LoginComponentBuilder newBuilder() {
    return new LoginComponentBuilder();
  }

  /**
   * Each adapter is assigned before any factory that takes it, because create receives the field's
   * value at that moment. Moving a factory above the adapter it uses would pass it null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final LoginComponentBuilder builder) {

    this.sdkConfigProvider = new LoginSdkConfigProvider(builder.sdkComponent);

    this.gsonProvider = new LoginGsonProvider(builder.sdkComponent);

    this.applicationProvider = new LoginApplicationProvider(builder.sdkComponent);

    this.loginModelProvider =
        DoubleCheck.provider(
            UserModelFactory.create(
                sdkConfigProvider, gsonProvider, applicationProvider));

    // Reads builder.loginModule once, here. Later setter calls on the same builder do not affect
    // this instance.
    this.loginApiProvider =
        DoubleCheck.provider(
            CommentPresenterFactory.create(
                builder.loginModule, loginModelProvider));

    // Needs only the module, so its position relative to the Model binding does not change the
    // result.
    this.loginViewProvider =
        DoubleCheck.provider(CommentViewFactory2.create(builder.loginModule));

    this.errorHandlerProvider = new LoginErrorHandlerProvider(builder.sdkComponent);

    this.sdkServiceProvider = new LoginSdkServiceProvider(builder.sdkComponent);

    // applicationProvider is shared with the model. It is not cached, so each get() asks the
    // AppComponent again.
    this.loginPresenterProvider =
        DoubleCheck.provider(
            LoginPresenterFactory.create(
                loginApiProvider,
                loginViewProvider,
                errorHandlerProvider,
                applicationProvider,
                sdkServiceProvider));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectActivity(activity);
  }

  /**
   * Since the presenter binding is cached, injecting two activities through one component gives
   * both the same LoginPresenter. A new component from newBuilder() gives a fresh one.
   */
  private LoginActivity injectActivity(LoginActivity instance) {
    BaseActivityInjector.inject(instance, loginPresenterProvider.get());
    return instance;
  }

  public static final class LoginComponentBuilder {
    private AppComponent sdkComponent;

    private CommentModule2 loginModule;

    private LoginComponentBuilder() {}

    /**
     * The module is checked before the AppComponent, so a builder with neither set reports
     * CommentModule2. The setters already throw NullPointerException on null, so these checks only
     * catch a setter that was never called.
     */
    public LoginActivityInjector build() {
      if (loginModule == null) {
          throw new IllegalStateException(CommentModule2.class.getCanonicalName() + " must be set");
      }
      if (sdkComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LoginComponentImpl(this);
    }

    public LoginComponentBuilder loginModule(CommentModule2 loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public LoginComponentBuilder sdkComponent(AppComponent sdkComponent) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponent);
      return this;
    }
  }

  /**
   * Calls getErrorHandler on every get() with no caching. A null result becomes a
   * NullPointerException with the message below, raised when the presenter is built.
   */
  private static class LoginErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent sdkComponent;

    LoginErrorHandlerProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          sdkComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LoginApplicationProvider implements Provider<Application> {
    private final AppComponent sdkComponent;

    LoginApplicationProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          sdkComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LoginGsonProvider implements Provider<Gson> {
    private final AppComponent sdkComponent;

    LoginGsonProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          sdkComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the AppConfig binding by calling getDataManager, whose result is checked for null
   * like the others.
   */
  private static class LoginSdkConfigProvider implements Provider<AppConfig> {
    private final AppComponent sdkComponent;

    LoginSdkConfigProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(
              sdkComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LoginSdkServiceProvider implements Provider<AppCache> {
    private final AppComponent sdkComponent;

    LoginSdkServiceProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(
              sdkComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
