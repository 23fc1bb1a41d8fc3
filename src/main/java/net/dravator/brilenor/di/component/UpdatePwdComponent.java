/*
 * Builds the dependencies for the password-change screen and hands its presenter to
 * UpdatePwdActivity. A builder collects an EditPasswordModule and an AppComponent, and initialize
 * turns them into a chain of providers. Application, Gson, AppConfig, RxErrorHandler and AppCache
 * are read from the AppComponent through nested providers that query it again on each get. The
 * model, the contract model, the view and the presenter are wrapped in DoubleCheck, so each is
 * created once per component on first use. Nothing beyond provider objects exists until the first
 * inject call.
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

import net.dravator.brilenor.injection.module.EditPasswordModule;
import net.dravator.brilenor.injection.module.ProvideEditPasswordPresenterFactory;
import net.dravator.brilenor.injection.module.ProvideEditPasswordViewFactory;
import net.dravator.brilenor.mvp.contract.EditPasswordContract;
import net.dravator.brilenor.mvp.model.EditPasswordModel;
import net.dravator.brilenor.mvp.model.EditPasswordModelFactory;
import net.dravator.brilenor.mvp.presenter.ChangePasswordPresenter;
import net.dravator.brilenor.mvp.presenter.ChangePasswordPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.UpdatePwdActivity;

/**
 * Can only be created through builder() and build(), because the constructor is private; callers
 * hold it as an UpdatePwdActivityInjector.
 */
public final class UpdatePwdComponent implements UpdatePwdActivityInjector {

  private UpdatePwdApplicationProvider applicationProvider;

  private UpdatePwdGsonProvider gsonProvider;

  /**
   * Cached; the EditPasswordModel is built once from the AppConfig, Gson and Application providers
   * and then shared by everything below it.
   */
  private Provider<EditPasswordModel> userModelProvider;

  private UpdatePwdRepositoryProvider repositoryProvider;

  /**
   * Cached contract model, produced by the module's factory with the EditPasswordModel as its
   * input.
   */
  private Provider<EditPasswordContract.Model> dataSourceProvider;

  private Provider<EditPasswordContract.View2> modelProvider;

  private UpdatePwdErrorHandlerProvider errorHandlerProvider;

  private UpdatePwdConfigProvider configProvider;

  private Provider<ChangePasswordPresenter> presenterProvider;

  private UpdatePwdComponent(UpdatePwdComponentBuilder builder) {
    initialize(builder);
  }

  public static UpdatePwdComponentBuilder builder() {
    return new UpdatePwdComponentBuilder();
  }

  /**
   * Each provider is created before any provider that takes it as an argument: AppComponent-backed
   * providers first, then the model, then the contract model and view, and the presenter last.
   * Reordering would pass a still-null field into a factory.
   */
  private void initialize(final UpdatePwdComponentBuilder builder) {

    this.repositoryProvider =
        new UpdatePwdRepositoryProvider(builder.appComponent);

    this.gsonProvider =
        new UpdatePwdGsonProvider(builder.appComponent);

    this.applicationProvider =
        new UpdatePwdApplicationProvider(builder.appComponent);

    // DoubleCheck memoizes the factory, so the first get builds the model and every later get,
    // from any thread, returns that same instance.
    this.userModelProvider =
        DoubleCheck.provider(
            EditPasswordModelFactory.create(
                repositoryProvider, gsonProvider, applicationProvider));

    this.dataSourceProvider =
        DoubleCheck.provider(
            ProvideEditPasswordPresenterFactory.create(builder.appModule, userModelProvider));

    this.modelProvider =
        DoubleCheck.provider(
            ProvideEditPasswordViewFactory.create(builder.appModule));

    this.errorHandlerProvider =
        new UpdatePwdErrorHandlerProvider(builder.appComponent);

    this.configProvider =
        new UpdatePwdConfigProvider(builder.appComponent);

    // The presenter takes providers rather than values, and it reuses applicationProvider, so it
    // sees the same Application binding that the model was given.
    this.presenterProvider =
        DoubleCheck.provider(
            ChangePasswordPresenterFactory.create(
                dataSourceProvider, modelProvider, errorHandlerProvider, applicationProvider, configProvider));
  }

  @Override
  public void inject(UpdatePwdActivity activity) {
    injectActivity(activity);
  }

  /**
   * The first presenterProvider.get() pulls the whole chain into existence. A later inject on this
   * same component, even for a second activity, receives the identical presenter instance.
   */
  private UpdatePwdActivity injectActivity(UpdatePwdActivity instance) {
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  public static final class UpdatePwdComponentBuilder {
    private EditPasswordModule appModule;

    private AppComponent appComponent;

    private UpdatePwdComponentBuilder() {}

    /**
     * Both inputs are required. For example, calling appComponent(...) without ever calling
     * appModule(...) makes this throw IllegalStateException naming EditPasswordModule before any
     * provider is created.
     */
    public UpdatePwdActivityInjector build() {
      if (appModule == null) {
        throw new IllegalStateException(EditPasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UpdatePwdComponent(this);
    }

    /**
     * Null is rejected at once with a NullPointerException, so build() can only find the module
     * missing if this setter was never called. A repeated call replaces the earlier value.
     */
    public UpdatePwdComponentBuilder appModule(EditPasswordModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public UpdatePwdComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts one AppComponent getter to Provider without caching: each get calls getApplication
   * again and throws NullPointerException if that returns null. The other nested providers follow
   * the same pattern with their own getter.
   */
  private static class UpdatePwdApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    UpdatePwdApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UpdatePwdGsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    UpdatePwdGsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the AppConfig returned by getDataManager. It is the first of the model factory's
   * three inputs.
   */
  private static class UpdatePwdRepositoryProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    UpdatePwdRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UpdatePwdErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    UpdatePwdErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UpdatePwdConfigProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    UpdatePwdConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
