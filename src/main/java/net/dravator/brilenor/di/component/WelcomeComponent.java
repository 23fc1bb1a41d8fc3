/*
 * Builds a LoginPresenter3 for a WelcomeActivity by chaining Dagger providers. Adapters pull
 * config, Gson, Application, error handler and cache out of the AppComponent. A CallStatusModel
 * created from the first three feeds SystemConfigModule's SystemConfigContract.Model binding,
 * which is combined with the module's View2 binding and the other adapters in
 * LoginPresenterFactory3. The Builder needs both the module and the AppComponent before build().
 * initialize then wires each provider once, and DoubleCheck caches the model, the bindings and the
 * presenter per component.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import net.dravator.brilenor.di.module.SystemConfigModule;
import net.dravator.brilenor.di.module.SystemConfigPresenterFactory;
import net.dravator.brilenor.di.module.SystemConfigViewFactory;
import net.dravator.brilenor.mvp.contract.SystemConfigContract;
import net.dravator.brilenor.mvp.model.CallStatusModel;
import net.dravator.brilenor.mvp.model.CallStatusModelFactory;
import net.dravator.brilenor.mvp.presenter.LoginPresenter3;
import net.dravator.brilenor.mvp.presenter.LoginPresenterFactory3;
import net.dravator.brilenor.mvp.ui.activity.WelcomeActivity;

public final class WelcomeComponent implements WelcomeActivityComponent {
  /**
   * These adapters forward to AppComponent on each get() and keep no copy.
   */
  private AppConfigProvider appConfigProvider;
  private GsonProvider gsonProvider;
  private ApplicationProvider applicationProvider;
  private Provider<CallStatusModel> modelProvider;
  /**
   * Provides SystemConfigContract.Model, which the module derives from modelProvider.
   */
  private Provider<SystemConfigContract.Model> presenterProvider;
  /**
   * Provides SystemConfigContract.View2, which comes from the module only.
   */
  private Provider<SystemConfigContract.View2> repositoryProvider;
  private ErrorHandlerProvider errorHandlerProvider;
  private ClientProvider clientProvider;
  /**
   * The cached LoginPresenter3; every inject call on this component receives the same one.
   */
  private Provider<LoginPresenter3> presenterInstanceProvider;

  /**
   * Only Builder.build() calls this, after confirming that both inputs are set.
   */
  private WelcomeComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each step reads providers assigned on earlier steps; reordering could feed a null provider
   * into a factory.
   */
  private void initialize(final Builder builder) {
    this.appConfigProvider = new AppConfigProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.applicationProvider = new ApplicationProvider(builder.appComponent);

    // The model depends on config, Gson and Application only, and is memoized per component.
    this.modelProvider =
        DoubleCheck.provider(CallStatusModelFactory.create(appConfigProvider, gsonProvider, applicationProvider));

    // Reads builder.module, which build() has already checked is non-null.
    this.presenterProvider =
        DoubleCheck.provider(SystemConfigPresenterFactory.create(builder.module, modelProvider));

    this.repositoryProvider =
        DoubleCheck.provider(SystemConfigViewFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    this.clientProvider = new ClientProvider(builder.appComponent);

    // Consumes the contract Model, View2, error handler, Application and cache providers, all of
    // which are assigned above.
    this.presenterInstanceProvider =
        DoubleCheck.provider(LoginPresenterFactory3.create(presenterProvider, repositoryProvider, errorHandlerProvider, applicationProvider, clientProvider));
  }

  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    injectActivity(welcomeActivity);
  }

  /**
   * On first get(), the whole chain is constructed; afterwards the cached presenter is passed with
   * the activity to BaseActivityInjector.inject.
   */
  private WelcomeActivity injectActivity(WelcomeActivity instance) {
    BaseActivityInjector.inject(instance, presenterInstanceProvider.get());
    return instance;
  }

  /**
   * The setters throw a NullPointerException for null arguments, and build() throws an
   * IllegalStateException for inputs never set.
   */
  public static final class Builder {
    private SystemConfigModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Because the module is checked first, the error names SystemConfigModule when both inputs are
     * absent. Builder state is read only during construction, so later changes do not reach the
     * built component.
     */
    public WelcomeActivityComponent build() {
      if (module == null) {
        throw new IllegalStateException(SystemConfigModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new WelcomeComponent(this);
    }

    /**
     * Replaces any earlier module and returns this for chaining.
     */
    public Builder setModule(SystemConfigModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * get() yields AppComponent.getDataManager() as an AppConfig and throws a NullPointerException
   * with the quoted message if it is null.
   */
  private static class AppConfigProvider implements Provider {
    private final AppComponent appComponent;

    AppConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }


    @Override
    public Object get() {
      return getAppConfig();
    }
    public AppConfig getAppConfig() {
      return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Yields AppComponent.getGson(), null-checked.
   */
  private static class GsonProvider implements Provider {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }


    @Override
    public Object get() {
      return getGson();
    }
    public Gson getGson() {
      return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Yields AppComponent.getApplication(), null-checked; it is used by both the model factory and
   * the presenter factory.
   */
  private static class ApplicationProvider implements Provider {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }


    @Override
    public Object get() {
      return getApplication();
    }
    public Application getApplication() {
      return Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Yields AppComponent.getErrorHandler() as an RxErrorHandler, null-checked.
   */
  private static class ErrorHandlerProvider implements Provider {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }


    @Override
    public Object get() {
      return getErrorHandler();
    }
    public RxErrorHandler getErrorHandler() {
      return Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Yields AppComponent.getCacheService() as an AppCache, null-checked.
   */
  private static class ClientProvider implements Provider {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }


    @Override
    public Object get() {
      return getCacheService();
    }
    public AppCache getCacheService() {
      return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
