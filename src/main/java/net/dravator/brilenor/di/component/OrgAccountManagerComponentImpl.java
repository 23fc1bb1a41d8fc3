/*
 * Supplies the account-management activity with its presenter. A Builder collects an
 * OrgAccountModule and an AppComponent, and initialize() links providers in a chain: app-wide
 * services, then the model, its contract binding and the view, and last the presenter. Five nested
 * providers read services from the AppComponent each time get() runs. The model, binding, view and
 * presenter providers are wrapped in DoubleCheck, so each of those objects is created once per
 * component instance. inject() asks for the presenter, which builds the chain on first use, and
 * passes it with the activity to BaseActivityInjector.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import net.dravator.brilenor.injection.OrgAccountModule;
import net.dravator.brilenor.injection.OrgAccountProvidesFactory;
import net.dravator.brilenor.injection.OrgAccountDelegateFactory;
import net.dravator.brilenor.mvp.contract.OrgAccountContract;
import net.dravator.brilenor.mvp.model.OrgAccountManagerModel;
import net.dravator.brilenor.mvp.model.OrgAccountManagerModelFactory;
import net.dravator.brilenor.mvp.presenter.OrgAccountPresenter;
import net.dravator.brilenor.mvp.presenter.OrgAccountPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.OrgAccountManagerActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 账号管理
 */
public final class OrgAccountManagerComponentImpl implements OrgAccountManagerActivityInjector {
  private AppConfigProvider appConfig;

  private GsonProvider gson;

  private ApplicationProvider application;

  /**
   * The concrete model is memoized, so OrgAccountManagerModelFactory runs at most once and
   * modelBinding always wraps that single instance.
   */
  private Provider<OrgAccountManagerModel> model;

  private Provider<OrgAccountContract.OrgAccountModel> modelBinding;

  private Provider<OrgAccountContract.OrgAccountView> view;

  private Provider<OrgAccountPresenter> presenter;

  private ErrorHandlerProvider errorHandler;

  private AppCacheProvider appCache;

  /**
   * Only Builder.build() calls this, after it has rejected a missing module or AppComponent, so
   * initialize() reads both builder fields without its own null checks.
   */
  private OrgAccountManagerComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory receives the current value of a field, not the
   * field itself. A field read before it is assigned would be passed as null. For that reason the
   * app-wide providers come first, then model, then modelBinding and view, and presenter comes
   * last because all five of its inputs must already be set.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appConfig = new AppConfigProvider(builder.component);
    this.gson = new GsonProvider(builder.component);
    this.application = new ApplicationProvider(builder.component);
    // No service is fetched here; the three providers call the AppComponent only when the model is
    // first requested.
    this.model =
        DoubleCheck.provider(
            OrgAccountManagerModelFactory.create(appConfig, gson, application));
    // The module turns the concrete model provider into the OrgAccountContract.OrgAccountModel
    // type that the presenter factory is given below.
    this.modelBinding = DoubleCheck.provider(OrgAccountProvidesFactory.create(builder.module, model));
    this.view = DoubleCheck.provider(OrgAccountDelegateFactory.create(builder.module));
    // errorHandler and appCache are not memoized; they are only forwarded, and each get() asks the
    // AppComponent again.
    this.errorHandler = new ErrorHandlerProvider(builder.component);
    this.appCache = new AppCacheProvider(builder.component);
    // The first get() builds the presenter from the binding, view and services. Later calls reuse
    // that same instance, including calls from a second inject() on this component.
    this.presenter =
        DoubleCheck.provider(
            OrgAccountPresenterFactory.create(
                modelBinding, view, errorHandler, application, appCache));
  }

  /**
   * Delegates to injectActivity and discards the instance it returns.
   */
  @Override
  public void inject(OrgAccountManagerActivity activity) {
    injectActivity(activity);
  }

  private OrgAccountManagerActivity injectActivity(OrgAccountManagerActivity instance) {
    // presenter.get() is where the whole chain is first built. A null returned by any AppComponent
    // method therefore surfaces here, as a NullPointerException from the matching nested provider.
    BaseActivityInjector.inject(instance, presenter.get());
    return instance;
  }

  /**
   * The setters can be called in any order, and a repeated call replaces the earlier value.
   */
  public static final class Builder {
    private OrgAccountModule module;

    private AppComponent component;

    private Builder() {}

    public OrgAccountManagerActivityInjector build() {
      // The module is checked before the component. If neither is set, the message reads
      // "net.dravator.brilenor.injection.OrgAccountModule must be set".
      if (module == null) {
        throw new IllegalStateException(OrgAccountModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new OrgAccountManagerComponentImpl(this);
    }

    /**
     * A null argument fails immediately with a NullPointerException instead of being left for
     * build() to report.
     */
    public Builder setModule(OrgAccountModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Exposes component.getDataManager() as an AppConfig. Nothing is cached, so every get() repeats
   * both the call and the null check.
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
   * Same pattern for Gson: component.getGson() is read on each call and rejected if it is null.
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
   * Gives the model and the presenter the Application from the AppComponent.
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
   * Forwards the AppComponent's RxErrorHandler, which only the presenter factory receives.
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
   * Forwards getCacheService() as the AppCache, which is used only by the presenter.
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
