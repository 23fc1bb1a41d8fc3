/*
 * Links providers so that one PublishPresenter reaches PublishActivity through
 * BaseActivityInjector. A LiveReportModel is built from the AppConfig, Gson and Application
 * bridges. MapModule converts it into the LiveEditContract.Model and also supplies the View2, and
 * PublishPresenterFactory.newInstance adds the error handler, application and cache. Both builder
 * values are required; the constructor links the graph once, and the cached objects appear only
 * when inject() first asks for the presenter.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.LiveEditModelFactory;
import net.dravator.brilenor.injection.LiveEditRepositoryFactory;
import net.dravator.brilenor.injection.MapModule;
import net.dravator.brilenor.mvp.contract.LiveEditContract;
import net.dravator.brilenor.mvp.model.LiveReportModel;
import net.dravator.brilenor.mvp.model.LiveReportModelFactory;
import net.dravator.brilenor.mvp.presenter.PublishPresenter;
import net.dravator.brilenor.mvp.presenter.PublishPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.PublishActivity;

/**
 * Builds the PublishPresenter graph for PublishActivity from an AppComponent and a MapModule.
 * Scoped objects are shared only within one component instance.
 */
public final class DaggerPublishActivityComponent implements PublishActivityInjector {
  /**
   * Cached by DoubleCheck: the first get() builds the LiveReportModel, and all later calls on this
   * component return it.
   */
  private Provider<LiveReportModel> modelProvider;

  /**
   * Holds the LiveEditContract.Model that LiveEditModelFactory, imported from the injection
   * package, makes from the module and the cached report model.
   */
  private Provider<LiveEditContract.Model> presenterProvider;

  /**
   * Holds the LiveEditContract.View2 that LiveEditRepositoryFactory makes from the module alone;
   * cached like the model.
   */
  private Provider<LiveEditContract.View2> repositoryProvider;

  /**
   * These five bridges keep no instance; each get() calls the AppComponent again.
   */
  private ServiceProvider serviceProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private CommonServiceProvider commonServiceProvider;

  /**
   * The only provider inject() reads; it is DoubleCheck-wrapped.
   */
  private Provider<PublishPresenter> presenterFactoryProvider;

  private DaggerPublishActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Bridges come first because the factories below capture whatever the fields hold when
    // create() runs; an unassigned field would be captured as null.
    this.serviceProvider = new ServiceProvider(builder.applicationComponent);

    this.gsonProvider = new GsonProvider(builder.applicationComponent);

    this.applicationProvider = new ApplicationProvider(builder.applicationComponent);

    this.modelProvider =
        DoubleCheck.provider(
            LiveReportModelFactory.create(
                serviceProvider,
                gsonProvider,
                applicationProvider));

    // Takes modelProvider, so this line cannot move above the model assignment.
    this.presenterProvider =
        DoubleCheck.provider(
            LiveEditModelFactory.create(
                builder.module,
                modelProvider));

    this.repositoryProvider =
        DoubleCheck.provider(
            LiveEditRepositoryFactory.create(
                builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.applicationComponent);

    this.commonServiceProvider = new CommonServiceProvider(builder.applicationComponent);

    // Assigned last, after every provider it consumes; applicationProvider is the same bridge the
    // model factory received.
    this.presenterFactoryProvider =
        DoubleCheck.provider(
            PublishPresenterFactory.newInstance(
                presenterProvider,
                repositoryProvider,
                errorHandlerProvider,
                applicationProvider,
                commonServiceProvider));
  }

  @Override
  public void inject(PublishActivity activity) {
    injectPublishActivity(activity);
  }

  private PublishActivity injectPublishActivity(PublishActivity instance) {
    // The first injection creates the presenter; later injections through the same component get
    // the identical PublishPresenter, because the provider is cached.
    BaseActivityInjector.inject(instance, presenterFactoryProvider.get());
    return instance;
  }

  /**
   * Fluent setters throw NullPointerException on a null argument, so a null module or component is
   * never stored.
   */
  public static final class Builder {
    private AppComponent applicationComponent;

    private MapModule module;

    private Builder() {}

    public PublishActivityInjector build() {
      // Runs before the AppComponent check, so with neither value set the message names MapModule.
      if (module == null) {
        throw new IllegalStateException(MapModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPublishActivityComponent(this);
    }

    public Builder module(MapModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class ServiceProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      // A null getDataManager() result throws NullPointerException with this message on every such
      // call, not once at build time.
      return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CommonServiceProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    CommonServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppCache get() {
      // getCacheService() gets the same non-null check; its result is returned as is, with no
      // caching.
      return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
