/*
 * Builds a LocationPresenter for a WorkFragment through a chain of Dagger providers. Adapters read
 * config, Gson, Application, error handler and cache from the AppComponent. A CityModel built from
 * the first three feeds LocationModule's LocationContract.Model binding, which the presenter
 * factory joins with the module's View2 binding and the other adapters. The Builder must be given
 * the module and the AppComponent before build(), and initialize wires each provider once in
 * dependency order. DoubleCheck caches each stage, so every fragment injected by one component
 * gets the same presenter.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import net.dravator.brilenor.di.module.LocationModule;
import net.dravator.brilenor.di.module.LocationViewFactory;
import net.dravator.brilenor.mvp.contract.LocationContract;
import net.dravator.brilenor.mvp.model.CityModel;
import net.dravator.brilenor.mvp.model.CityModelFactory;
import net.dravator.brilenor.mvp.presenter.LocationPresenter;
import net.dravator.brilenor.mvp.presenter.LocationPresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.WorkFragment;

public final class WorkComponent implements WorkFragmentComponent {
  /**
   * These adapters call AppComponent on every get() and store no result.
   */
  private AppConfigProvider appConfigProvider;
  private GsonProvider gsonProvider;
  private ApplicationProvider applicationProvider;
  private Provider<CityModel> modelProvider;
  /**
   * Provides LocationContract.Model, which LocationModule derives from modelProvider.
   */
  private Provider<LocationContract.Model> presenterProvider;
  /**
   * Provides LocationContract.View2, which depends only on LocationModule.
   */
  private Provider<LocationContract.View2> repositoryProvider;
  private ErrorHandlerProvider errorHandlerProvider;
  private ClientProvider clientProvider;
  /**
   * The memoized presenter that every injected fragment receives.
   */
  private Provider<LocationPresenter> presenterInstanceProvider;

  /**
   * Only Builder.build() can call this, after both inputs have been verified non-null.
   */
  private WorkComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned so that each exists before a factory that takes it; otherwise that
   * factory would capture null.
   */
  private void initialize(final Builder builder) {
    this.appConfigProvider = new AppConfigProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.applicationProvider = new ApplicationProvider(builder.appComponent);

    // CityModel needs only the config, Gson and Application adapters, and is cached once per
    // component.
    this.modelProvider =
        DoubleCheck.provider(CityModelFactory.create(appConfigProvider, gsonProvider, applicationProvider));

    // Fully qualified because the imported LocationPresenterFactory is a different class with the
    // same simple name, the one used for the presenter below.
    this.presenterProvider =
        DoubleCheck.provider(net.dravator.brilenor.di.module.LocationPresenterFactory.create(builder.module, modelProvider));

    this.repositoryProvider =
        DoubleCheck.provider(LocationViewFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    this.clientProvider = new ClientProvider(builder.appComponent);

    // This is the imported LocationPresenterFactory, fed by the contract Model, View2, error
    // handler, Application and cache providers.
    this.presenterInstanceProvider =
        DoubleCheck.provider(LocationPresenterFactory.create(presenterProvider, repositoryProvider, errorHandlerProvider, applicationProvider, clientProvider));
  }

  @Override
  public void inject(WorkFragment workFragment) {
    injectFragment(workFragment);
  }

  /**
   * The first get() builds the chain lazily and later calls return the cached presenter; the
   * fragment and presenter then go to FragmentMembersInjector.injectPresenter rather than the
   * activity injector.
   */
  private WorkFragment injectFragment(WorkFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, presenterInstanceProvider.get());
    return instance;
  }

  /**
   * The setters fail with a NullPointerException on null, and build() fails with an
   * IllegalStateException on an unset input.
   */
  public static final class Builder {
    private LocationModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is tested first, so the message names LocationModule when both inputs are
     * missing. The builder is read only while the component is constructed.
     */
    public WorkFragmentComponent build() {
      if (module == null) {
        throw new IllegalStateException(LocationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new WorkComponent(this);
    }

    /**
     * Overwrites any earlier module and returns this for chaining.
     */
    public Builder setModule(LocationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * get() returns AppComponent.getDataManager() as an AppConfig and throws a NullPointerException
   * with the quoted message when it is null.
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
   * Returns AppComponent.getGson() after the same null check.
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
   * Returns AppComponent.getApplication() after a null check; the model factory and the presenter
   * factory both use it.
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
