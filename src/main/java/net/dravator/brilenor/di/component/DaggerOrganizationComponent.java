/*
 * Builds the object graph behind OrganizationActivity and hands it an AvatarPresenter. A Builder
 * collects a DashboardModule and an AppComponent, then initialize chains providers together: five
 * adapters read shared objects from the AppComponent, UserInfoModelFactory combines three of them
 * into a model, the module-based factories turn that model and the module into the contract's
 * model and view bindings, and AvatarPresenter_Factory joins those with the error handler,
 * Application and AppCache. Build the component before calling inject; because the presenter
 * provider is memoized, one component hands out the same presenter on every inject.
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

import net.dravator.brilenor.injection.DashboardModule;
import net.dravator.brilenor.injection.DashboardPresenterFactory;
import net.dravator.brilenor.injection.DashboardViewFactory;
import net.dravator.brilenor.mvp.contract.UserInfoUpdateContract;
import net.dravator.brilenor.mvp.model.UserInfoModel;
import net.dravator.brilenor.mvp.model.UserInfoModelFactory;
import net.dravator.brilenor.mvp.presenter.AvatarPresenter;
import net.dravator.brilenor.mvp.presenter.AvatarPresenter_Factory;
import net.dravator.brilenor.mvp.ui.activity.OrganizationActivity;

@SuppressWarnings("unchecked")
public final class DaggerOrganizationComponent implements OrganizationActivityInjector {

  /**
   * The five adapter fields are not wrapped in DoubleCheck, so each get() asks the AppComponent
   * again; only the model, contract and presenter providers cache their first result.
   */
  private SdkServiceProvider sdkServiceProvider;
  private GsonProvider gsonProvider;
  private ApplicationProvider applicationProvider;
  private Provider<UserInfoModel> modelProvider;
  private Provider<UserInfoUpdateContract.UserInfoUpdateModel> presenterProvider;
  private Provider<UserInfoUpdateContract.UserInfoUpdateView> interactorProvider;
  private ErrorHandlerProvider errorHandlerProvider;
  private SdkComponentProvider sdkComponentProvider;
  private Provider<AvatarPresenter> activityPresenterProvider;

  /**
   * Private so instances come only from Builder.build, which has already checked both inputs, so
   * initialize never reads a null module or appComponent.
   */
  private DaggerOrganizationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Steps run in dependency order: each factory below receives fields assigned above it, so
    // moving a line after its first user would pass a null provider into that factory.
    this.sdkServiceProvider = new SdkServiceProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck memoizes the factory: the first get() builds the UserInfoModel and later calls
    // on this component return that same instance.
    this.modelProvider =
        DoubleCheck.provider(UserInfoModelFactory.create(sdkServiceProvider, gsonProvider, applicationProvider));
    this.presenterProvider =
        DoubleCheck.provider(DashboardPresenterFactory.create(builder.module, modelProvider));
    this.interactorProvider = DoubleCheck.provider(DashboardViewFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.sdkComponentProvider = new SdkComponentProvider(builder.appComponent);
    this.activityPresenterProvider =
        DoubleCheck.provider(
            AvatarPresenter_Factory.create(
                presenterProvider,
                interactorProvider,
                errorHandlerProvider,
                applicationProvider,
                sdkComponentProvider));
  }

  @Override
  public void inject(OrganizationActivity activity) {
    injectActivity(activity);
  }

  private OrganizationActivity injectActivity(OrganizationActivity instance) {
    // The first call walks the whole chain (presenter, contract model, UserInfoModel, AppComponent
    // lookups); later calls reuse the cached presenter. A null from any AppComponent getter
    // surfaces here as a NullPointerException.
    BaseActivityInjector.inject(instance, activityPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private DashboardModule module;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module first, so builder().appComponent(c).build() with no module throws
     * IllegalStateException naming DashboardModule even though the other input is set.
     */
    public OrganizationActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(DashboardModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrganizationComponent(this);
    }

    public Builder module(DashboardModule module) {
      // A null argument fails here with NullPointerException at once, so a null never survives to
      // build's own checks; repeated calls simply overwrite the earlier value.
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
      // Turns a null Gson from the AppComponent into a NullPointerException with this message
      // instead of passing null to the model factory.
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

  private static class SdkComponentProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    SdkComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies AppConfig from getDataManager(); it is the first argument to UserInfoModelFactory.
   */
  private static class SdkServiceProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    SdkServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
