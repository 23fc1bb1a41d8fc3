/*
 * Connects a ModifyInfoActivity to a ProfileEditPresenter built from a UserEditModule and an
 * AppComponent. build() requires both inputs, and initialize() links providers in dependency
 * order. AppComponent adapters feed UserSettingsModelFactory to produce a UserSettingsModel.
 * UserEditProvidesFactory wraps that model as the UserEditContract model, and
 * UserEditDelegateFactory supplies the view, both from the module. ProfileEditPresenterFactory
 * combines those with the error handler, application and cache, and inject() delivers the
 * presenter through BaseActivityInjector.inject.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import net.dravator.brilenor.injection.UserEditModule;
import net.dravator.brilenor.injection.UserEditProvidesFactory;
import net.dravator.brilenor.injection.UserEditDelegateFactory;
import net.dravator.brilenor.mvp.contract.UserEditContract;
import net.dravator.brilenor.mvp.model.UserSettingsModel;
import net.dravator.brilenor.mvp.model.UserSettingsModelFactory;
import net.dravator.brilenor.mvp.presenter.ProfileEditPresenter;
import net.dravator.brilenor.mvp.presenter.ProfileEditPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.ModifyInfoActivity;

public final class DaggerModifyInfoActivityComponent implements ModifyInfoActivityInjector {
  /**
   * The adapter fields keep no state beyond the AppComponent and call it on each get(); the
   * Provider-typed fields are DoubleCheck wrappers that keep their first result.
   */
  private ApplicationProvider applicationProvider;

  private GsonProvider gsonProvider;

  private SdkServiceProvider sdkServiceProvider;

  private SdkCacheProvider sdkCacheProvider;

  private Provider<UserEditContract.UserEditModel> contractModelProvider;

  private Provider<UserEditContract.UserEditView> contractViewProvider;

  private Provider<UserSettingsModel> modelProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * Cached, so one component instance hands the same ProfileEditPresenter to every activity it
   * injects.
   */
  private Provider<ProfileEditPresenter> presenterProvider;

  /**
   * Only build() reaches this constructor, after verifying that the module and the AppComponent
   * are set.
   */
  private DaggerModifyInfoActivityComponent(ModifyInfoActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static ModifyInfoActivityComponentBuilder builder() {
    return new ModifyInfoActivityComponentBuilder();
  }

  /**
   * Each factory captures the provider objects passed to create(), so a field has to be assigned
   * before any factory that takes it. If the order were swapped, the factory would hold null and
   * fail on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ModifyInfoActivityComponentBuilder builder) {

    this.sdkServiceProvider = new SdkServiceProvider(builder.sdkComponent);

    this.gsonProvider = new GsonProvider(builder.sdkComponent);

    this.applicationProvider = new ApplicationProvider(builder.sdkComponent);

    // Nothing is built until the first get(). That call creates the UserSettingsModel from the
    // AppConfig, Gson and Application adapters, and the instance is kept.
    this.modelProvider =
        DoubleCheck.provider(
            UserSettingsModelFactory.create(
                sdkServiceProvider, gsonProvider, applicationProvider));

    // UserEditProvidesFactory takes the module and the cached UserSettingsModel, so the contract
    // model always wraps that single model instance.
    this.contractModelProvider =
        DoubleCheck.provider(UserEditProvidesFactory.create(builder.module, modelProvider));

    // UserEditDelegateFactory needs only the module.
    this.contractViewProvider =
        DoubleCheck.provider(UserEditDelegateFactory.create(builder.module));

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.sdkComponent);

    this.sdkCacheProvider = new SdkCacheProvider(builder.sdkComponent);

    this.presenterProvider =
        DoubleCheck.provider(
            ProfileEditPresenterFactory.create(
                contractModelProvider,
                contractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                sdkCacheProvider));
  }

  @Override
  public void inject(ModifyInfoActivity activity) {
    injectModifyInfoActivity(activity);
  }

  private ModifyInfoActivity injectModifyInfoActivity(ModifyInfoActivity instance) {
    // The first call here builds the presenter and everything below it. If an AppComponent getter
    // returns null, the NullPointerException is thrown at this point.
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Turns getCacheService() into Provider<AppCache>. A null result throws NullPointerException
   * with the shown message.
   */
  private static class SdkCacheProvider implements Provider<AppCache> {
    private final AppComponent sdkComponent;

    SdkCacheProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppCache get() {
      return provideSdkCache();
    }

    public AppCache provideSdkCache() {
      return Preconditions.checkNotNull(
          sdkComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Turns getErrorHandler() into Provider<RxErrorHandler> under the same null rule.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent sdkComponent;

    RxErrorHandlerProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public RxErrorHandler get() {
      return provideRxErrorHandler();
    }

    public RxErrorHandler provideRxErrorHandler() {
      return Preconditions.checkNotNull(
          sdkComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used by both the model and the presenter factories, with a fresh getApplication() call for
   * each request.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent sdkComponent;

    ApplicationProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Application get() {
      return provideApplication();
    }

    public Application provideApplication() {
      return Preconditions.checkNotNull(
          sdkComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent sdkComponent;

    GsonProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Gson get() {
      return provideGson();
    }

    public Gson provideGson() {
      return Preconditions.checkNotNull(
          sdkComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Turns getDataManager() into the AppConfig used by UserSettingsModelFactory.
   */
  private static class SdkServiceProvider implements Provider<AppConfig> {
    private final AppComponent sdkComponent;

    SdkServiceProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppConfig get() {
      return provideSdkService();
    }

    public AppConfig provideSdkService() {
      return Preconditions.checkNotNull(
          sdkComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The module field is a UserEditModule, set through modifyInfoModule(). Both it and sdkComponent
   * must be set before build().
   */
  public static final class ModifyInfoActivityComponentBuilder {
    private UserEditModule module;

    private AppComponent sdkComponent;

    private ModifyInfoActivityComponentBuilder() {}

    public ModifyInfoActivityInjector build() {
      // Example: a missing module gives
      // IllegalStateException("net.dravator.brilenor.injection.UserEditModule must be set").
      if (module == null) {
        throw new IllegalStateException(UserEditModule.class.getCanonicalName() + " must be set");
      }
      if (sdkComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerModifyInfoActivityComponent(this);
    }

    public ModifyInfoActivityComponentBuilder modifyInfoModule(UserEditModule modifyInfoModule) {
      // Throws NullPointerException for null at once, so build() never sees a null that was passed
      // in.
      this.module = Preconditions.checkNotNull(modifyInfoModule);
      return this;
    }

    public ModifyInfoActivityComponentBuilder sdkComponent(AppComponent sdkComponent) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponent);
      return this;
    }
  }
}
