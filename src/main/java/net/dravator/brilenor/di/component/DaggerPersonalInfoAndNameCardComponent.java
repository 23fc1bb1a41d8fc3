/*
 * Assembles the providers behind PersonalInfoAndNameCardActivity and injects it with a
 * PersonalInfoPresenter. The Builder must receive an EpisodeModule and an AppComponent; initialize
 * then wraps five AppComponent getters as providers, lets ProfileModelFactory build a model from
 * three of them, lets the episode factories derive the NameCardContract model and view from the
 * module and that model, and hands everything to PersonalInfoPresenter_Factory with the error
 * handler, Application and AppCache. The memoized providers mean each object is created on first
 * demand and then reused for the lifetime of this component.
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

import net.dravator.brilenor.injection.EpisodeModule;
import net.dravator.brilenor.injection.EpisodePresenterFactory;
import net.dravator.brilenor.injection.EpisodeViewFactory;
import net.dravator.brilenor.mvp.contract.NameCardContract;
import net.dravator.brilenor.mvp.model.ProfileModel;
import net.dravator.brilenor.mvp.model.ProfileModelFactory;
import net.dravator.brilenor.mvp.presenter.PersonalInfoPresenter;
import net.dravator.brilenor.mvp.presenter.PersonalInfoPresenter_Factory;
import net.dravator.brilenor.mvp.ui.activity.PersonalInfoAndNameCardActivity;

@SuppressWarnings("unchecked")
public final class DaggerPersonalInfoAndNameCardComponent implements PersonalInfoAndNameCardActivityInjector {
  /**
   * The adapter fields below are not memoized; every get() goes back to the AppComponent, whereas
   * the four DoubleCheck fields cache their first result.
   */
  private SdkServiceProvider sdkServiceProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<ProfileModel> modelProvider;

  /**
   * Holds the contract's NameCardModel, produced from the module and modelProvider and passed
   * first into the presenter factory.
   */
  private Provider<NameCardContract.NameCardModel> presenterProvider;

  private Provider<NameCardContract.NameCardView> interactorProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private SdkComponentProvider sdkComponentProvider;

  private Provider<PersonalInfoPresenter>  activityPresenterProvider;

  /**
   * Private so construction only happens after Builder.build has verified both inputs.
   */
  private DaggerPersonalInfoAndNameCardComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each assignment depends only on fields set above it; reordering so that a factory runs
    // before its inputs would capture a null provider.
    this.sdkServiceProvider = new SdkServiceProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck makes the ProfileModel a per-component singleton: the first get() runs the
    // factory, later calls return the cached instance.
    this.modelProvider =
        DoubleCheck.provider(
            ProfileModelFactory.create(
                sdkServiceProvider, gsonProvider, applicationProvider));
    this.presenterProvider =
        DoubleCheck.provider(EpisodePresenterFactory.create(builder.module, modelProvider));
    this.interactorProvider =
        DoubleCheck.provider(EpisodeViewFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.sdkComponentProvider = new SdkComponentProvider(builder.appComponent);
    // applicationProvider is reused by both the model factory and the presenter factory; no
    // presenter exists until the first get().
    this.activityPresenterProvider =
        DoubleCheck.provider(PersonalInfoPresenter_Factory.create(
                presenterProvider,
                interactorProvider,
                errorHandlerProvider,
                applicationProvider,
                sdkComponentProvider));
  }

  @Override
  public void inject(PersonalInfoAndNameCardActivity activity) {
    injectActivity(activity);
  }

  private PersonalInfoAndNameCardActivity injectActivity(PersonalInfoAndNameCardActivity instance) {
    // The first call builds presenter, contract model, ProfileModel and AppComponent lookups in
    // one pass; a null from any AppComponent getter surfaces here as a NullPointerException.
    BaseActivityInjector.inject(instance, activityPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private EpisodeModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is checked before the AppComponent, so with both missing the
     * IllegalStateException names EpisodeModule.
     */
    public PersonalInfoAndNameCardActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(EpisodeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonalInfoAndNameCardComponent(this);
    }

    public Builder module(EpisodeModule module) {
      // Fails fast with NullPointerException on a null argument, so a null never survives to
      // build's own checks.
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
      // Converts a null Gson from the AppComponent into a NullPointerException with this message
      // instead of handing null to ProfileModelFactory.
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
   * Supplies AppConfig from getDataManager(); it is the first input to ProfileModelFactory.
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
