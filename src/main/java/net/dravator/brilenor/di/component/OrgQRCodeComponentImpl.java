/*
 * Supplies the organization QR-code activity with a ViewSharePresenter. A Builder collects a
 * CommentModule3 and an AppComponent, and initialize() links the providers: app services feed
 * PlaceholderModel, the module adapts it to the BitmapSaveContract model type and supplies the
 * view, and the presenter gathers them with the error handler, Application and cache. The service
 * providers call the AppComponent on each request. The model, binding, view and presenter are
 * memoized through DoubleCheck, so each is built once per component. inject() builds the presenter
 * when first needed and passes it with the activity to BaseActivityInjector.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import net.dravator.brilenor.injection.CommentModule3;
import net.dravator.brilenor.injection.CommentPresenterFactory2;
import net.dravator.brilenor.injection.CommentViewFactory3;
import net.dravator.brilenor.mvp.contract.BitmapSaveContract;
import net.dravator.brilenor.mvp.model.PlaceholderModel;
import net.dravator.brilenor.mvp.model.PlaceholderModelFactory;
import net.dravator.brilenor.mvp.presenter.ViewSharePresenter;
import net.dravator.brilenor.mvp.presenter.ViewSharePresenter_Factory;
import net.dravator.brilenor.mvp.ui.activity.OrgQRCodeActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 机构二维码
 */
public final class OrgQRCodeComponentImpl implements OrgQRCodeActivityInjector {
  private AppConfigProvider appConfig;

  private GsonProvider gson;

  private ApplicationProvider application;

  /**
   * Memoized, so PlaceholderModelFactory creates one model that CommentPresenterFactory2 wraps for
   * the whole component's lifetime.
   */
  private Provider<PlaceholderModel> model;

  private Provider<BitmapSaveContract.BitmapSaveModel> modelBinding;

  private Provider<BitmapSaveContract.BitmapSaveView> view;

  private Provider<ViewSharePresenter> presenter;

  private ErrorHandlerProvider errorHandler;

  private AppCacheProvider appCache;

  /**
   * Instances come only from Builder.build(), which has already guaranteed that the module and the
   * component are set.
   */
  private OrgQRCodeComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Factories capture the current values of the fields they are given, so a dependency must be
   * assigned before the step that uses it. Service providers come first, then model, then
   * modelBinding and view, with presenter last. Reordering would pass null into a factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appConfig = new AppConfigProvider(builder.component);
    this.gson = new GsonProvider(builder.component);
    this.application = new ApplicationProvider(builder.component);
    // Creating the model provider queries nothing yet; the three services are read when the model
    // is first built.
    this.model =
        DoubleCheck.provider(
            PlaceholderModelFactory.create(appConfig, gson, application));
    // The module, through CommentPresenterFactory2, exposes the PlaceholderModel provider as
    // BitmapSaveContract.BitmapSaveModel.
    this.modelBinding = DoubleCheck.provider(CommentPresenterFactory2.create(builder.module, model));
    // The BitmapSaveView is produced by CommentViewFactory3 from the module alone.
    this.view = DoubleCheck.provider(CommentViewFactory3.create(builder.module));
    // Not memoized: each get() on these two providers calls the AppComponent again.
    this.errorHandler = new ErrorHandlerProvider(builder.component);
    this.appCache = new AppCacheProvider(builder.component);
    // The presenter is built on its first get() and reused on every later call to this component.
    this.presenter =
        DoubleCheck.provider(
            ViewSharePresenter_Factory.create(
                modelBinding, view, errorHandler, application, appCache));
  }

  /**
   * Forwards to injectActivity; the instance it returns is discarded.
   */
  @Override
  public void inject(OrgQRCodeActivity activity) {
    injectActivity(activity);
  }

  private OrgQRCodeActivity injectActivity(OrgQRCodeActivity instance) {
    // The first presenter.get() builds the model, binding and view. A null from any AppComponent
    // service surfaces here as a NullPointerException.
    BaseActivityInjector.inject(instance, presenter.get());
    return instance;
  }

  /**
   * The setters can be called in either order, and a repeated call overwrites the earlier value.
   */
  public static final class Builder {
    private CommentModule3 module;

    private AppComponent component;

    private Builder() {}

    public OrgQRCodeActivityInjector build() {
      // The module is checked before the component, so an empty builder reports
      // "net.dravator.brilenor.injection.CommentModule3 must be set".
      if (module == null) {
        throw new IllegalStateException(CommentModule3.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new OrgQRCodeComponentImpl(this);
    }

    /**
     * A null module fails immediately inside checkNotNull rather than later in build().
     */
    public Builder setModule(CommentModule3 module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Exposes getDataManager() as AppConfig, re-reading it and checking it for null on every get().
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
   * Returns the AppComponent's Gson each time and throws if it is null.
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
   * Supplies the RxErrorHandler for the presenter, fetched anew on each call.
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
   * Exposes getCacheService() as the AppCache that only the presenter receives.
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
