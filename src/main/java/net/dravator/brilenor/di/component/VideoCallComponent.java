/*
 * Builds a VideoCallPresenter2 for a VideoCallActivity by chaining Dagger providers. Five small
 * adapters read the AppConfig, Gson, Application, RxErrorHandler and AppCache from the
 * AppComponent. A VideoCallModel3 built from the first three feeds the module's contract Model
 * binding, which the presenter factory combines with the module's View2 binding and the remaining
 * adapters. The Builder must receive both the module and the AppComponent before build(), after
 * which initialize creates each provider once, in dependency order. Every DoubleCheck-wrapped
 * provider memoizes its first result, so repeated inject calls on one component hand over the same
 * presenter.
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

import net.dravator.brilenor.di.module.VideoCallModule2;
import net.dravator.brilenor.di.module.VideoCallPresenterFactory2;
import net.dravator.brilenor.di.module.VideoCallViewFactory2;
import net.dravator.brilenor.mvp.contract.VideoCallContract2;
import net.dravator.brilenor.mvp.model.VideoCallModel3;
import net.dravator.brilenor.mvp.model.VideoCallModelFactory2;
import net.dravator.brilenor.mvp.presenter.VideoCallPresenter2;
import net.dravator.brilenor.mvp.presenter.VideoCallPresenter_Factory;
import net.dravator.brilenor.mvp.ui.activity.VideoCallActivity;

public final class VideoCallComponent implements VideoCallActivityComponent {
  /**
   * These adapters call AppComponent on every get() and cache nothing themselves.
   */
  private AppConfigProvider appConfigProvider;
  private GsonProvider gsonProvider;
  private ApplicationProvider applicationProvider;
  private Provider<VideoCallModel3> modelProvider;
  /**
   * Supplies the VideoCallContract2.Model binding that the module produces from modelProvider.
   */
  private Provider<VideoCallContract2.Model> presenterProvider;
  /**
   * Supplies the VideoCallContract2.View2 binding, which depends only on the module.
   */
  private Provider<VideoCallContract2.View2> repositoryProvider;
  private ErrorHandlerProvider errorHandlerProvider;
  private ClientProvider clientProvider;
  /**
   * The final, memoized presenter; there is one instance per component.
   */
  private Provider<VideoCallPresenter2> presenterInstanceProvider;

  /**
   * The constructor is private, so instances come only from Builder.build(), which has already
   * rejected missing inputs.
   */
  private VideoCallComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider is passed to factories created after it; moving an
   * assignment below a line that reads it would hand that factory a null provider.
   */
  private void initialize(final Builder builder) {
    this.appConfigProvider = new AppConfigProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.applicationProvider = new ApplicationProvider(builder.appComponent);

    // The model needs only config, Gson and Application, and DoubleCheck makes it a single
    // instance within this component.
    this.modelProvider =
        DoubleCheck.provider(
            VideoCallModelFactory2.create(appConfigProvider, gsonProvider, applicationProvider));

    // builder.module is captured here and on the next step; build() guarantees that it is
    // non-null.
    this.presenterProvider =
        DoubleCheck.provider(VideoCallPresenterFactory2.create(builder.module, modelProvider));

    this.repositoryProvider =
        DoubleCheck.provider(VideoCallViewFactory2.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    this.clientProvider = new ClientProvider(builder.appComponent);

    // applicationProvider is shared by the model chain and the presenter, and both adapters
    // created above must exist before this line.
    this.presenterInstanceProvider =
        DoubleCheck.provider(VideoCallPresenter_Factory.create(presenterProvider, repositoryProvider, errorHandlerProvider, applicationProvider, clientProvider));
  }

  @Override
  public void inject(VideoCallActivity videoCallActivity) {
    injectActivity(videoCallActivity);
  }

  /**
   * The first get() lazily builds model, contract Model, view and presenter; later calls reuse the
   * cached presenter. The activity and presenter are then handed to BaseActivityInjector.inject,
   * and the return value goes unused by inject.
   */
  private VideoCallActivity injectActivity(VideoCallActivity instance) {
    BaseActivityInjector.inject(instance, presenterInstanceProvider.get());
    return instance;
  }

  /**
   * Setters reject null at once with a NullPointerException through Preconditions.checkNotNull,
   * while build() reports unset inputs with an IllegalStateException.
   */
  public static final class Builder {
    private VideoCallModule2 module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so when both inputs are missing the message names
     * VideoCallModule2. initialize reads the fields once, so later setter calls do not change an
     * already built component.
     */
    public VideoCallActivityComponent build() {
      if (module == null) {
        throw new IllegalStateException(VideoCallModule2.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new VideoCallComponent(this);
    }

    /**
     * Returns this for chaining; a second call replaces the earlier module.
     */
    public Builder setModule(VideoCallModule2 module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Raw Provider whose get() returns AppComponent.getDataManager() as an AppConfig, and throws a
   * NullPointerException with the quoted message when that is null.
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
   * Wraps AppComponent.getGson() with the same null check.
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
   * Serves AppComponent.getApplication(), null-checked; both the model factory and the presenter
   * factory read it.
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
   * Serves AppComponent.getErrorHandler() as an RxErrorHandler, null-checked.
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
   * Serves AppComponent.getCacheService() as an AppCache, with the same null check.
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
