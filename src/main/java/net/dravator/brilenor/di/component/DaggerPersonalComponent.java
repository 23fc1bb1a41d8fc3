/*
 * Builds the dependency graph behind PersonalActivity and gives it a PersonalPresenter. Callers
 * fill a Builder with a FeedModule and an AppComponent; initialize then creates five adapters over
 * the AppComponent, feeds three of them to OrgUserModelFactory, passes the resulting model and the
 * module to the feed factories for the contract's model and view, and finally combines those with
 * the error handler, Application and AppCache in PersonalPresenterFactory. Nothing is constructed
 * until inject first asks for the presenter, and the memoized providers keep one instance per
 * component afterwards.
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

import net.dravator.brilenor.injection.FeedModule;
import net.dravator.brilenor.injection.FeedPresenterFactory;
import net.dravator.brilenor.injection.FeedViewFactory;
import net.dravator.brilenor.mvp.contract.PersonalInfoContract;
import net.dravator.brilenor.mvp.model.OrgUserModel;
import net.dravator.brilenor.mvp.model.OrgUserModelFactory;
import net.dravator.brilenor.mvp.presenter.PersonalPresenter;
import net.dravator.brilenor.mvp.presenter.PersonalPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;

@SuppressWarnings("unchecked")
public final class DaggerPersonalComponent implements PersonalActivityInjector {
  private SdkServiceProvider sdkServiceProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Memoized, so the OrgUserModel is created once per component and shared by everything that
   * depends on presenterProvider.
   */
  private Provider<OrgUserModel> modelProvider;

  /**
   * Holds the contract's PersonalInfoModel, built from the module and modelProvider; it is the
   * first argument to the presenter factory.
   */
  private Provider<PersonalInfoContract.PersonalInfoModel> presenterProvider;

  private Provider<PersonalInfoContract.PersonalInfoView> interactorProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private SdkComponentProvider sdkComponentProvider;

  private Provider<PersonalPresenter> activityPresenterProvider;

  /**
   * Only reachable through Builder.build, so both builder fields are known to be non-null when
   * initialize runs.
   */
  private DaggerPersonalComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters: every factory call below uses providers assigned on earlier lines, and a
    // field read before its assignment would still be null.
    this.sdkServiceProvider = new SdkServiceProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            OrgUserModelFactory.create(
                sdkServiceProvider, gsonProvider, applicationProvider));
    this.presenterProvider =
        DoubleCheck.provider(FeedPresenterFactory.create(builder.module, modelProvider));
    this.interactorProvider =
        DoubleCheck.provider(FeedViewFactory.create(builder.module));
    // The error-handler and cache adapters are created here because only the presenter factory,
    // the last step, uses them.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.sdkComponentProvider = new SdkComponentProvider(builder.appComponent);
    // applicationProvider is shared by the model factory and the presenter factory; the presenter
    // itself is built lazily on the first get().
    this.activityPresenterProvider =
        DoubleCheck.provider(
            PersonalPresenterFactory.create(
                presenterProvider,
                interactorProvider,
                errorHandlerProvider,
                applicationProvider,
                sdkComponentProvider));
  }

  @Override
  public void inject(PersonalActivity activity) {
    injectActivity(activity);
  }

  private PersonalActivity injectActivity(PersonalActivity instance) {
    // On the first inject the memoized presenter provider builds the full chain; a second inject
    // with the same component receives the identical presenter.
    BaseActivityInjector.inject(instance, activityPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private FeedModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Missing inputs are reported in fixed order: with neither set, the exception names
     * FeedModule, and AppComponent is only reported once the module is present.
     */
    public PersonalActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(FeedModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonalComponent(this);
    }

    public Builder module(FeedModule module) {
      // Rejects null immediately with NullPointerException; the last non-null value passed wins.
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
      // Calls the AppComponent on each get() without caching and converts a null result into a
      // NullPointerException carrying this message.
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

  /**
   * Supplies AppCache from getCacheService(); only PersonalPresenterFactory consumes it.
   */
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
