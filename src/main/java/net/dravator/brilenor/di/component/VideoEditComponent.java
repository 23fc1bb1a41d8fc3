/*
 * Builds an OrgInfoPresenter for a VideoEditActivity through a chain of Dagger providers. Adapters
 * read config, Gson, Application, error handler and cache from the AppComponent. A SessionModel
 * made from the first three feeds VideoEditModule's EmptyContract.Model binding, which joins the
 * module's View2 binding and the remaining adapters in the presenter factory. Both builder inputs
 * are mandatory, and initialize wires the providers once in dependency order. DoubleCheck
 * memoization makes the model, the contract bindings and the presenter single instances per
 * component.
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

import net.dravator.brilenor.di.module.VideoEditModule;
import net.dravator.brilenor.di.module.VideoEditModule_ProvideModelFactory;
import net.dravator.brilenor.di.module.VideoEditModule_ProvideViewFactory;
import net.dravator.brilenor.mvp.contract.EmptyContract;
import net.dravator.brilenor.mvp.model.SessionModel;
import net.dravator.brilenor.mvp.model.SessionModelFactory;
import net.dravator.brilenor.mvp.presenter.OrgInfoPresenter;
import net.dravator.brilenor.mvp.presenter.OrgInfoPresenter_Factory;
import net.dravator.brilenor.mvp.ui.activity.VideoEditActivity;

public final class VideoEditComponent implements VideoEditActivityComponent {
  /**
   * These pass-through adapters query AppComponent on each get() without caching.
   */
  private AppConfigProvider appConfigProvider;
  private GsonProvider gsonProvider;
  private ApplicationProvider applicationProvider;
  private Provider<SessionModel> modelProvider;
  /**
   * Holds EmptyContract.Model, produced by VideoEditModule from modelProvider.
   */
  private Provider<EmptyContract.Model> presenterProvider;
  /**
   * Holds EmptyContract.View2, produced by VideoEditModule alone.
   */
  private Provider<EmptyContract.View2> repositoryProvider;
  private ErrorHandlerProvider errorHandlerProvider;
  private ClientProvider clientProvider;
  /**
   * The memoized presenter that inject hands to every activity passed to this component.
   */
  private Provider<OrgInfoPresenter> presenterInstanceProvider;

  /**
   * Reachable only through Builder.build(), so builder.module and builder.appComponent are
   * non-null when initialize runs.
   */
  private VideoEditComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow dependency order; a factory created before the provider it takes would
   * capture null.
   */
  private void initialize(final Builder builder) {
    this.appConfigProvider = new AppConfigProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.applicationProvider = new ApplicationProvider(builder.appComponent);

    // SessionModelFactory receives the config, Gson and Application adapters, and DoubleCheck
    // keeps one model per component.
    this.modelProvider =
        DoubleCheck.provider(SessionModelFactory.create(appConfigProvider, gsonProvider, applicationProvider));

    // builder.module is captured here and again in the view factory below.
    this.presenterProvider =
        DoubleCheck.provider(VideoEditModule_ProvideModelFactory.create(builder.module, modelProvider));

    this.repositoryProvider =
        DoubleCheck.provider(VideoEditModule_ProvideViewFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    this.clientProvider = new ClientProvider(builder.appComponent);

    // The presenter factory takes the contract Model, View2, error handler, Application and cache
    // providers, so all five must already be assigned.
    this.presenterInstanceProvider =
        DoubleCheck.provider(OrgInfoPresenter_Factory.create(presenterProvider, repositoryProvider, errorHandlerProvider, applicationProvider, clientProvider));
  }

  @Override
  public void inject(VideoEditActivity videoEditActivity) {
    injectActivity(videoEditActivity);
  }

  /**
   * presenterInstanceProvider.get() builds the chain on first use and returns the cached presenter
   * afterwards; BaseActivityInjector.inject receives it with the activity.
   */
  private VideoEditActivity injectActivity(VideoEditActivity instance) {
    BaseActivityInjector.inject(instance, presenterInstanceProvider.get());
    return instance;
  }

  /**
   * Null arguments fail immediately in the setters; missing ones fail in build() with an
   * IllegalStateException naming the missing type.
   */
  public static final class Builder {
    private VideoEditModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module check comes first, so with both inputs unset the message names VideoEditModule.
     * The values are copied into providers during construction, so reusing or changing the builder
     * later leaves this component unaffected.
     */
    public VideoEditActivityComponent build() {
      if (module == null) {
        throw new IllegalStateException(VideoEditModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new VideoEditComponent(this);
    }

    /**
     * A repeated call overwrites the module; the method returns this for chaining.
     */
    public Builder setModule(VideoEditModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * get() delegates to getAppConfig, which returns AppComponent.getDataManager() and throws a
   * NullPointerException with the quoted message on null.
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
   * Returns AppComponent.getGson(), rejecting null the same way.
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
   * Returns AppComponent.getApplication() with a null check; the model factory and the presenter
   * factory share this instance.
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
   * Returns AppComponent.getErrorHandler() as an RxErrorHandler, rejecting null.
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
   * Returns AppComponent.getCacheService() as an AppCache, rejecting null.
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
