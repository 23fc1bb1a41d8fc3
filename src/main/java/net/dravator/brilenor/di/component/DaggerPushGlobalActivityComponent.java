/*
 * Assembles a SessionPresenter for PushGlobalActivity. An AccountModel rests on the AppConfig,
 * Gson and Application bridges. StartAppModule turns it into the StartAppContract.Model and
 * supplies the View2, and SessionPresenterFactory.newInstance joins these with the error handler,
 * application and cache bridges. The Builder needs the module and the AppComponent before build();
 * the constructor wires everything once, and the first inject() triggers creation of the cached
 * objects.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.StartAppModelFactory;
import net.dravator.brilenor.injection.StartAppModule;
import net.dravator.brilenor.injection.StartAppRepositoryFactory;
import net.dravator.brilenor.mvp.contract.StartAppContract;
import net.dravator.brilenor.mvp.model.AccountModel;
import net.dravator.brilenor.mvp.model.AccountModelFactory;
import net.dravator.brilenor.mvp.presenter.SessionPresenter;
import net.dravator.brilenor.mvp.presenter.SessionPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.PushGlobalActivity;

/**
 * Builds the SessionPresenter graph for PushGlobalActivity from an AppComponent and a
 * StartAppModule. Injection goes through PushGlobalActivityMembersInjector rather than
 * BaseActivityInjector.
 */
public final class DaggerPushGlobalActivityComponent implements PushGlobalActivityInjector {
  /**
   * DoubleCheck makes this a per-component singleton: one AccountModel, created on the first
   * get().
   */
  private Provider<AccountModel> modelProvider;

  /**
   * Supplies the StartAppContract.Model made by StartAppModelFactory from the module and the
   * cached account model.
   */
  private Provider<StartAppContract.Model> presenterProvider;

  /**
   * Supplies the StartAppContract.View2 made by StartAppRepositoryFactory from the module alone;
   * also cached.
   */
  private Provider<StartAppContract.View2> repositoryProvider;

  /**
   * Not cached, and neither are the other four bridges; every get() re-reads the AppComponent.
   */
  private ServiceProvider serviceProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private CommonServiceProvider commonServiceProvider;

  private Provider<SessionPresenter> presenterFactoryProvider;

  private DaggerPushGlobalActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assignment order follows dependency order: each create() or newInstance() call captures the
    // current field values, so moving a consumer above its input would pass it null.
    this.serviceProvider = new ServiceProvider(builder.applicationComponent);

    this.gsonProvider = new GsonProvider(builder.applicationComponent);

    this.applicationProvider = new ApplicationProvider(builder.applicationComponent);

    this.modelProvider =
        DoubleCheck.provider(
            AccountModelFactory.create(
                serviceProvider,
                gsonProvider,
                applicationProvider));

    // Consumes modelProvider, so it stays below that assignment; builder.module is non-null after
    // build().
    this.presenterProvider =
        DoubleCheck.provider(
            StartAppModelFactory.create(
                builder.module,
                modelProvider));

    this.repositoryProvider =
        DoubleCheck.provider(
            StartAppRepositoryFactory.create(
                builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.applicationComponent);

    this.commonServiceProvider = new CommonServiceProvider(builder.applicationComponent);

    // Last link, since it takes both contract providers and three bridges; being cached, it yields
    // one SessionPresenter per component.
    this.presenterFactoryProvider =
        DoubleCheck.provider(
            SessionPresenterFactory.newInstance(
                presenterProvider,
                repositoryProvider,
                errorHandlerProvider,
                applicationProvider,
                commonServiceProvider));
  }

  @Override
  public void inject(PushGlobalActivity activity) {
    injectPushGlobalActivity(activity);
  }

  private PushGlobalActivity injectPushGlobalActivity(PushGlobalActivity instance) {
    // Calls BaseActivityInjector.inject by its fully qualified name, since that class is not
    // imported here; the first call creates the presenter, and later calls on the same component
    // pass the same one.
    com.dravator.xinhuasdk.base.activity.BaseActivityInjector.inject(instance, presenterFactoryProvider.get());
    return instance;
  }

  /**
   * Both fields start null; the setters throw NullPointerException on null input, and build()
   * throws IllegalStateException for any value still unset.
   */
  public static final class Builder {
    private AppComponent applicationComponent;

    private StartAppModule module;

    private Builder() {}

    public PushGlobalActivityInjector build() {
      // Checked before the AppComponent, so when both are missing the message names
      // StartAppModule.
      if (module == null) {
        throw new IllegalStateException(StartAppModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPushGlobalActivityComponent(this);
    }

    public Builder module(StartAppModule module) {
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
      // A null getDataManager() result throws NullPointerException carrying this message, on each
      // call rather than once at build time.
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
      // Same check for getCacheService(); a null cache service throws here whenever the bridge is
      // read.
      return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
