/*
 * Creates the object graph behind PhotoGalleryActivity and injects it with an OrgPresenter. A
 * Builder gathers a GalleryModule and an AppComponent; initialize then sets up five adapters over
 * AppComponent getters, has ReportModelFactory combine three of them into a model, has the gallery
 * factories produce the StubContract model and view from the module and that model, and passes all
 * of these with the error handler, Application and AppCache to OrgPresenterFactory. Objects are
 * built on the first inject and, being memoized, reused on later injects through the same
 * component.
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

import net.dravator.brilenor.injection.GalleryModule;
import net.dravator.brilenor.injection.GalleryPresenterFactory;
import net.dravator.brilenor.injection.GalleryViewFactory;
import net.dravator.brilenor.mvp.contract.StubContract;
import net.dravator.brilenor.mvp.model.ReportModel;
import net.dravator.brilenor.mvp.model.ReportModelFactory;
import net.dravator.brilenor.mvp.presenter.OrgPresenter;
import net.dravator.brilenor.mvp.presenter.OrgPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.PhotoGalleryActivity;

@SuppressWarnings("unchecked")
public final class DaggerPhotoGalleryComponent implements PhotoGalleryActivityInjector {
  private SdkServiceProvider sdkServiceProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Memoized, so one ReportModel serves this component; the gallery presenter factory reads it
   * through this provider.
   */
  private Provider<ReportModel> modelProvider;

  /**
   * Holds the contract's StubModel, derived from the module and modelProvider; it becomes the
   * first argument to OrgPresenterFactory.
   */
  private Provider<StubContract.StubModel> presenterProvider;

  private Provider<StubContract.StubView> interactorProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private SdkComponentProvider sdkComponentProvider;

  private Provider<OrgPresenter> activityPresenterProvider;

  /**
   * Only Builder.build calls this, after confirming that both the module and the AppComponent are
   * set.
   */
  private DaggerPhotoGalleryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assignments follow the dependency order; each factory below captures fields assigned above
    // it, so a reordered line would capture null instead.
    this.sdkServiceProvider = new SdkServiceProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            ReportModelFactory.create(
                sdkServiceProvider, gsonProvider, applicationProvider));
    this.presenterProvider =
        DoubleCheck.provider(GalleryPresenterFactory.create(builder.module, modelProvider));
    this.interactorProvider =
        DoubleCheck.provider(GalleryViewFactory.create(builder.module));
    // These two adapters are only needed by the presenter factory, which is the last step.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.sdkComponentProvider = new SdkComponentProvider(builder.appComponent);
    // applicationProvider is shared by the model and presenter factories; the OrgPresenter is
    // created on the first get(), not here.
    this.activityPresenterProvider =
        DoubleCheck.provider(OrgPresenterFactory.create(
                presenterProvider,
                interactorProvider,
                errorHandlerProvider,
                applicationProvider,
                sdkComponentProvider));
  }

  @Override
  public void inject(PhotoGalleryActivity activity) {
    injectActivity(activity);
  }

  private PhotoGalleryActivity injectActivity(PhotoGalleryActivity instance) {
    // The first inject builds the whole chain; a later inject through this component gets the same
    // OrgPresenter, while a new component gets a new one.
    BaseActivityInjector.inject(instance, activityPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private GalleryModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Inputs are checked in a fixed order: without a module the IllegalStateException names
     * GalleryModule even if the AppComponent is also missing.
     */
    public PhotoGalleryActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(GalleryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPhotoGalleryComponent(this);
    }

    public Builder module(GalleryModule module) {
      // A null module throws NullPointerException here rather than later in build; calling again
      // replaces the stored module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // Each get() queries the AppComponent afresh and turns a null result into a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(
          appComponent.getGson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.getApplication(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SdkComponentProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    SdkComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(
          appComponent.getCacheService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies AppConfig from getDataManager(); it is the first input to ReportModelFactory.
   */
  private static class SdkServiceProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    SdkServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(
          appComponent.getDataManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
