/*
 * Builds the object graph for SystemMessageActivity and hands it a SystemMessagePresenter. A
 * Builder collects a SystemMessageModule and an AppComponent, both required. The constructor then
 * chains providers: values read from the AppComponent feed OrgMessageModel, the module turns that
 * model into the contract Model, and the presenter takes the Model, the module's contract View and
 * further AppComponent values. Every per-screen object is wrapped in DoubleCheck, so each
 * component instance creates it lazily and at most once.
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

import net.dravator.brilenor.injection.module.SystemMessageModelProvidesFactory;
import net.dravator.brilenor.injection.module.SystemMessageModule;
import net.dravator.brilenor.injection.module.SystemMessageViewProvidesFactory;
import net.dravator.brilenor.mvp.contract.SystemMessageContract;
import net.dravator.brilenor.mvp.model.OrgMessageModel;
import net.dravator.brilenor.mvp.model.OrgMessageModelFactory;
import net.dravator.brilenor.mvp.presenter.SystemMessagePresenter;
import net.dravator.brilenor.mvp.presenter.SystemMessagePresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.SystemMessageActivity;

/**
 * ================================================
 * 这是一个 Dagger SystemMessageComponent 的实现类
 * Component 作为一个 注入器 ，也是一个 提供器，用于向依赖于它的 Activity 提供其要使用的的对象
 * ================================================
 */
public final class DaggerSystemMessageComponent implements SystemMessageActivityInjector {
  private Provider<OrgMessageModel> modelProvider;

  /**
   * Holds the contract Model, which the module derives from the single OrgMessageModel instance;
   * it is cached after its first get.
   */
  private Provider<SystemMessageContract.Model> viewProvider;

  /**
   * Holds the contract View, supplied by the module alone, so the presenter and any later get
   * share one instance.
   */
  private Provider<SystemMessageContract.View> modelContractProvider;

  /**
   * Unlike the DoubleCheck fields, the five nested providers cache nothing and ask the
   * AppComponent again on every get.
   */
  private ServiceManagerProvider serviceManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<SystemMessagePresenter> presenterProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ConfigProvider configProvider;

  private DaggerSystemMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory keeps the provider references it is given at this moment, so a provider must be
   * assigned before any factory that takes it, or that factory would hold null. The order is
   * therefore app-level providers, then model, then module bindings, then presenter.
   */
  private void initialize(final Builder builder) {
    this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            OrgMessageModelFactory.create(
                serviceManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider =
        DoubleCheck.provider(SystemMessageModelProvidesFactory.create(builder.module, modelProvider));
    this.modelContractProvider = DoubleCheck.provider(SystemMessageViewProvidesFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.configProvider = new ConfigProvider(builder.appComponent);
    // The presenter receives, in this order, the contract Model, the contract View, the error
    // handler, the Application and the AppCache.
    this.presenterProvider =
        DoubleCheck.provider(
            SystemMessagePresenterFactory.create(
                viewProvider,
                modelContractProvider,
                errorHandlerProvider,
                applicationProvider,
                configProvider));
  }

  @Override
  public void inject(SystemMessageActivity activity) {
    injectSystemMessageActivity(activity);
  }

  /**
   * The first presenterProvider.get() builds the model, both contract bindings and the presenter.
   * Later injections through this same component receive that same presenter.
   */
  private SystemMessageActivity injectSystemMessageActivity(SystemMessageActivity instance) {
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Supplies the AppConfig that the AppComponent returns from getDataManager, and only the model
   * factory uses it.
   */
  private static class ServiceManagerProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    ServiceManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      // If the AppComponent returns null, this fails at once with a NullPointerException carrying
      // the message, before the value can reach a factory.
      return Preconditions.checkNotNull(
          appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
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
          appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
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

  private static class ConfigProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    ConfigProvider(AppComponent appComponent) {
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
   * The constructor is private, so instances come only from
   * DaggerSystemMessageComponent.builder(); the setters may be called in either order.
   */
  public static final class Builder {
    private SystemMessageModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so if both are missing the exception names
     * the module.
     */
    public SystemMessageActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(SystemMessageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSystemMessageComponent(this);
    }

    /**
     * A null argument throws a NullPointerException right away rather than leaving build to report
     * an unset module.
     */
    public Builder setModule(SystemMessageModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
