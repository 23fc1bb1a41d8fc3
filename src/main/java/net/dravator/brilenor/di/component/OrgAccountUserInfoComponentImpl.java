/*
 * Supplies the account-info activity with an OrgAccountDeletePresenter. A Builder takes a
 * BookModule and an AppComponent, and initialize() connects providers: app services feed
 * OrgUserRemovalModel, the module exposes it as the OrgUserDeleteContract model type and supplies
 * the view, and the presenter combines them with the error handler, Application and cache.
 * Providers of app services query the AppComponent on each call. The memoized providers keep a
 * single model, binding, view and presenter for the life of the component. inject() builds the
 * presenter and passes it with the activity to BaseActivityInjector.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import net.dravator.brilenor.injection.BookModule;
import net.dravator.brilenor.injection.BookPresenterFactory;
import net.dravator.brilenor.injection.BookViewFactory;
import net.dravator.brilenor.mvp.contract.OrgUserDeleteContract;
import net.dravator.brilenor.mvp.model.OrgUserRemovalModel;
import net.dravator.brilenor.mvp.model.OrgUserRemovalModelFactory;
import net.dravator.brilenor.mvp.presenter.OrgAccountDeletePresenter;
import net.dravator.brilenor.mvp.presenter.OrgAccountDeletePresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.OrgAccountUserInfoActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 账号信息
 */
public final class OrgAccountUserInfoComponentImpl implements OrgAccountUserInfoActivityInjector {
  private AppConfigProvider appConfig;

  private GsonProvider gson;

  private ApplicationProvider application;

  /**
   * Memoized, so OrgUserRemovalModelFactory builds one model and BookPresenterFactory always
   * receives that same one.
   */
  private Provider<OrgUserRemovalModel> model;

  private Provider<OrgUserDeleteContract.OrgUserDeleteModel> modelBinding;

  private Provider<OrgUserDeleteContract.OrgUserDeleteView> view;

  private Provider<OrgAccountDeletePresenter> presenter;

  private ErrorHandlerProvider errorHandler;

  private AppCacheProvider appCache;

  /**
   * build() is the only caller, and it has already ensured that the module and the component are
   * both present.
   */
  private OrgAccountUserInfoComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create() call copies the current field values, so this sequence must hold. The service
   * providers come first, then model, then the binding and the view, and finally the presenter,
   * which needs five fields already assigned. Moving a step earlier would hand a factory null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appConfig = new AppConfigProvider(builder.component);
    this.gson = new GsonProvider(builder.component);
    this.application = new ApplicationProvider(builder.component);
    // The model factory gets providers only; AppConfig, Gson and Application are fetched when the
    // model is first created.
    this.model =
        DoubleCheck.provider(
            OrgUserRemovalModelFactory.create(appConfig, gson, application));
    // BookPresenterFactory turns the module and the concrete model provider into an
    // OrgUserDeleteContract.OrgUserDeleteModel provider.
    this.modelBinding = DoubleCheck.provider(BookPresenterFactory.create(builder.module, model));
    // BookViewFactory supplies the OrgUserDeleteView from the module alone.
    this.view = DoubleCheck.provider(BookViewFactory.create(builder.module));
    // These two providers are not memoized, so every get() goes back to the AppComponent.
    this.errorHandler = new ErrorHandlerProvider(builder.component);
    this.appCache = new AppCacheProvider(builder.component);
    // The presenter is created on its first get() and then reused for the lifetime of this
    // component.
    this.presenter =
        DoubleCheck.provider(
            OrgAccountDeletePresenterFactory.create(
                modelBinding, view, errorHandler, application, appCache));
  }

  /**
   * Hands the activity to injectActivity and ignores the instance it returns.
   */
  @Override
  public void inject(OrgAccountUserInfoActivity activity) {
    injectActivity(activity);
  }

  private OrgAccountUserInfoActivity injectActivity(OrgAccountUserInfoActivity instance) {
    // This get() triggers construction of the whole chain. A null from getDataManager(),
    // getGson(), getApplication(), getErrorHandler() or getCacheService() makes it throw a
    // NullPointerException.
    BaseActivityInjector.inject(instance, presenter.get());
    return instance;
  }

  /**
   * Holds the two required inputs. Setting either one again replaces the previous value.
   */
  public static final class Builder {
    private BookModule module;

    private AppComponent component;

    private Builder() {}

    public OrgAccountUserInfoActivityInjector build() {
      // The module is validated first, so an empty builder fails with
      // "net.dravator.brilenor.injection.BookModule must be set".
      if (module == null) {
        throw new IllegalStateException(BookModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new OrgAccountUserInfoComponentImpl(this);
    }

    /**
     * Passing null throws a NullPointerException at once, before build() is ever called.
     */
    public Builder setModule(BookModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Maps getDataManager() to AppConfig. It re-queries the AppComponent on every call and never
   * caches the result.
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
   * Returns the shared Gson from the AppComponent and rejects a null value on each call.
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
   * Supplies the Application to both the model factory and the presenter factory.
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
   * Reads the error handler from the AppComponent each time; only the presenter uses it.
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
   * Exposes the AppComponent's cache service as AppCache, for the presenter only.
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
