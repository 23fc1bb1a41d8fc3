/*
 * Supplies the account search activity with an OrgAccountListPresenter. A Builder gathers an
 * OrgAccountEditModule and an AppComponent, and initialize() chains providers: app-wide services
 * feed OrgAccountListModel, the module wraps it in the edit-contract model type and supplies the
 * view, and the presenter receives all of these. The nested providers ask the AppComponent on
 * every get(). The model, binding, view and presenter are held in DoubleCheck, so each is built
 * once per component instance. inject() triggers that construction and hands the presenter,
 * together with the activity, to BaseActivityInjector.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import net.dravator.brilenor.injection.AccountServiceFactory;
import net.dravator.brilenor.injection.OrgAccountEditModule;
import net.dravator.brilenor.injection.OrgAccountEditProvidesFactory;
import net.dravator.brilenor.mvp.contract.OrgAccountEditContract;
import net.dravator.brilenor.mvp.model.OrgAccountListModel;
import net.dravator.brilenor.mvp.model.OrgAccountListModelFactory;
import net.dravator.brilenor.mvp.presenter.OrgAccountListPresenter;
import net.dravator.brilenor.mvp.presenter.OrgAccountListPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.OrgAccountManagerSearchActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 账号管理
 */
public final class OrgAccountManagerSearchComponentImpl implements OrgAccountManagerSearchActivityInjector {
  private AppConfigProvider appConfig;

  private GsonProvider gson;

  private ApplicationProvider application;

  /**
   * Memoized, so the list model is created at most once and OrgAccountEditProvidesFactory always
   * wraps the same instance.
   */
  private Provider<OrgAccountListModel> model;

  private Provider<OrgAccountEditContract.OrgAccountEditModel> modelBinding;

  private Provider<OrgAccountEditContract.OrgAccountEditView> view;

  private Provider<OrgAccountListPresenter> presenter;

  private ErrorHandlerProvider errorHandler;

  private AppCacheProvider appCache;

  /**
   * Reachable only through Builder.build(), which guarantees that both builder fields are non-null
   * before initialize() reads them.
   */
  private OrgAccountManagerSearchComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these steps is required: each factory captures the value a field holds when
   * create() runs. If a dependency were assigned later, null would be passed instead. Providers
   * for app services are created first, then model, then the binding and the view, and the
   * presenter last.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appConfig = new AppConfigProvider(builder.component);
    this.gson = new GsonProvider(builder.component);
    this.application = new ApplicationProvider(builder.component);
    // Only providers are passed here; the AppComponent is not called until the model is actually
    // requested.
    this.model =
        DoubleCheck.provider(
            OrgAccountListModelFactory.create(appConfig, gson, application));
    // The module adapts the concrete OrgAccountListModel provider to
    // OrgAccountEditContract.OrgAccountEditModel, the type the presenter factory is given.
    this.modelBinding = DoubleCheck.provider(OrgAccountEditProvidesFactory.create(builder.module, model));
    // The view provider is built from the module alone, through AccountServiceFactory, and depends
    // on no other field.
    this.view = DoubleCheck.provider(AccountServiceFactory.create(builder.module));
    // These two providers are not memoized; they re-read the AppComponent each time they are
    // asked.
    this.errorHandler = new ErrorHandlerProvider(builder.component);
    this.appCache = new AppCacheProvider(builder.component);
    // The first get() constructs the presenter and any dependencies that are not yet built. Every
    // later get() on this component returns that same object.
    this.presenter =
        DoubleCheck.provider(
            OrgAccountListPresenterFactory.create(
                modelBinding, view, errorHandler, application, appCache));
  }

  /**
   * Only forwards to injectActivity; the instance it returns is not used.
   */
  @Override
  public void inject(OrgAccountManagerSearchActivity activity) {
    injectActivity(activity);
  }

  private OrgAccountManagerSearchActivity injectActivity(OrgAccountManagerSearchActivity instance) {
    // Calling presenter.get() here is what first builds the model, binding and view. Any
    // AppComponent method that returns null makes this line throw a NullPointerException.
    BaseActivityInjector.inject(instance, presenter.get());
    return instance;
  }

  /**
   * Both setters must be called before build(). Their order does not matter, and calling one again
   * overwrites the stored value.
   */
  public static final class Builder {
    private OrgAccountEditModule module;

    private AppComponent component;

    private Builder() {}

    public OrgAccountManagerSearchActivityInjector build() {
      // The module check runs first, so a builder with nothing set fails with
      // "net.dravator.brilenor.injection.OrgAccountEditModule must be set".
      if (module == null) {
        throw new IllegalStateException(OrgAccountEditModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new OrgAccountManagerSearchComponentImpl(this);
    }

    /**
     * A null argument is rejected right away by checkNotNull, not later in build().
     */
    public Builder setModule(OrgAccountEditModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Wraps getDataManager() as the AppConfig provider. The value is not stored, so every get()
   * calls the AppComponent again and checks it for null.
   */
  private static class AppConfigProvider implements Provider<AppConfig> {
    private final AppComponent component;

    AppConfigProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(
          component.getDataManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the AppComponent's Gson on each call and throws if that Gson is null.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent component;

    GsonProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          component.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The Application is passed to both the model factory and the presenter factory.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent component;

    ApplicationProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          component.getApplication(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only the presenter receives this error handler; it is read from the AppComponent on each
   * get().
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent component;

    ErrorHandlerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          component.getErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Exposes getCacheService() as the AppCache that is passed to the presenter.
   */
  private static class AppCacheProvider implements Provider<AppCache> {
    private final AppComponent component;

    AppCacheProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(
          component.getCacheService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
