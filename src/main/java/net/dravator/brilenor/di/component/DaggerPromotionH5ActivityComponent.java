/*
 * Builds a ContentPresenter for PromotionH5Activity and injects it with BaseActivityInjector.
 * Bridge providers pull the AppConfig, Gson, Application, RxErrorHandler and AppCache from an
 * AppComponent. A ShareModel sits on the first three, LiveModule2 turns it into the SpareContract
 * model and also supplies the view, and ReportPresenterFactory.newInstance combines them. The
 * Builder must be given both the module and the AppComponent; linking happens once in the
 * constructor, and the cached objects wait for the first inject().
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

import net.dravator.brilenor.injection.LiveModule2;
import net.dravator.brilenor.injection.LivePresenterFactory;
import net.dravator.brilenor.injection.LiveViewFactory2;
import net.dravator.brilenor.mvp.contract.SpareContract;
import net.dravator.brilenor.mvp.model.ShareModel;
import net.dravator.brilenor.mvp.model.ShareModelFactory;
import net.dravator.brilenor.mvp.presenter.ContentPresenter;
import net.dravator.brilenor.mvp.presenter.ReportPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.PromotionH5Activity;

public final class DaggerPromotionH5ActivityComponent implements PromotionH5ActivityInjector {
  /**
   * DoubleCheck-wrapped, so a component instance yields a single ShareModel no matter how often
   * get() is called.
   */
  private Provider<ShareModel> modelProvider;

  /**
   * Yields the SpareContract.SpareModel that LivePresenterFactory derives from the module and the
   * cached ShareModel provider.
   */
  private Provider<SpareContract.SpareModel> presenterProvider;

  /**
   * Yields the SpareContract.SpareView made by LiveViewFactory2 from the module only.
   */
  private Provider<SpareContract.SpareView> viewProvider;

  /**
   * Uncached, like the other four bridges: every get() goes back to the AppComponent.
   */
  private ServiceProvider serviceProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private CommonServiceProvider commonServiceProvider;

  private Provider<ContentPresenter> presenterFactoryProvider;

  private DaggerPromotionH5ActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters: each factory below is handed the current field values, so any provider it
    // takes has to be assigned first, or it would receive null.
    this.serviceProvider = new ServiceProvider(builder.applicationComponent);

    this.gsonProvider = new GsonProvider(builder.applicationComponent);

    this.applicationProvider = new ApplicationProvider(builder.applicationComponent);

    this.modelProvider =
        DoubleCheck.provider(
            ShareModelFactory.create(
                serviceProvider,
                gsonProvider,
                applicationProvider));

    // Must follow the modelProvider assignment it consumes; builder.module has already passed the
    // check in build().
    this.presenterProvider =
        DoubleCheck.provider(
            LivePresenterFactory.create(
                builder.module,
                modelProvider));

    this.viewProvider =
        DoubleCheck.provider(
            LiveViewFactory2.create(
                builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.applicationComponent);

    this.commonServiceProvider = new CommonServiceProvider(builder.applicationComponent);

    // Linked last, since it consumes both SpareContract providers and three bridges; it is cached,
    // so one component makes one ContentPresenter.
    this.presenterFactoryProvider =
        DoubleCheck.provider(
            ReportPresenterFactory.newInstance(
                presenterProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                commonServiceProvider));
  }

  @Override
  public void inject(PromotionH5Activity activity) {
    injectPromotionH5Activity(activity);
  }

  private PromotionH5Activity injectPromotionH5Activity(PromotionH5Activity instance) {
    // get() creates the ContentPresenter on the first injection only; injecting another activity
    // with the same component reuses that presenter.
    BaseActivityInjector.inject(instance, presenterFactoryProvider.get());
    return instance;
  }

  /**
   * Setters reject null with NullPointerException; build() throws IllegalStateException naming
   * LiveModule2 first, then AppComponent, when a value was never set.
   */
  public static final class Builder {
    private AppComponent applicationComponent;

    private LiveModule2 module;

    private Builder() {}

    public PromotionH5ActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(LiveModule2.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPromotionH5ActivityComponent(this);
    }

    public Builder module(LiveModule2 module) {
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
      // Throws NullPointerException with this message when getDataManager() yields null; the check
      // runs on every get(), since nothing is cached.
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
      // Same rule for getCacheService(): a null result throws here instead of being handed on.
      return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
