/*
 * Wires a RankTalentPresenter and everything it needs, then hands the presenter to
 * TalentRankFragment. The Builder must receive a TalentRankModule and an AppComponent before build
 * succeeds. The AppComponent's data manager, Gson and Application feed TalentListModel, and the
 * module turns that model into the contract Model. The presenter combines that Model, the module's
 * contract View, the AppComponent's error handler, Application and cache service. The DoubleCheck
 * wrappers create each of these lazily, once per component instance.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.di.module.TalentRankModelProvidesFactory;
import net.dravator.brilenor.di.module.TalentRankModule;
import net.dravator.brilenor.di.module.TalentRankViewProvidesFactory;
import net.dravator.brilenor.mvp.contract.RankTalentContract;
import net.dravator.brilenor.mvp.model.TalentListModel;
import net.dravator.brilenor.mvp.model.TalentListModelFactory;
import net.dravator.brilenor.mvp.presenter.RankTalentPresenter;
import net.dravator.brilenor.mvp.presenter.RankTalentPresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.TalentRankFragment;

/**
 * ================================================
 * 这是一个 Dagger TalentRankComponent 的实现类
 * Component 作为一个 注入器 ，也是一个 提供器，用于向依赖于它的 Fragment 提供其要使用的的对象
 * ================================================
 */
public final class DaggerTalentRankComponent implements TalentRankFragmentInjector {
  private Provider<TalentListModel> modelProvider;

  /**
   * Holds the contract Model, produced by the module from the memoized TalentListModel rather than
   * from raw AppComponent values.
   */
  private Provider<RankTalentContract.Model> viewProvider;

  /**
   * Holds the contract View, which depends only on the module; it is cached so every get returns
   * one instance.
   */
  private Provider<RankTalentContract.View> modelContractProvider;

  private ServiceManagerProvider serviceManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private Provider<RankTalentPresenter> presenterProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ConfigProvider configProvider;

  private DaggerTalentRankComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: the factories capture the provider fields as they stand, so a
   * provider assigned after the factory that uses it would be passed as null.
   */
  private void initialize(final Builder builder) {
    this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // TalentListModel takes the AppConfig, Gson and Application providers, and DoubleCheck ensures
    // only one model exists for this component.
    this.modelProvider =
        DoubleCheck.provider(
            TalentListModelFactory.create(
                serviceManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider =
        DoubleCheck.provider(TalentRankModelProvidesFactory.create(builder.module, modelProvider));
    this.modelContractProvider = DoubleCheck.provider(TalentRankViewProvidesFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.configProvider = new ConfigProvider(builder.appComponent);
    // The last three arguments are plain AppComponent lookups, so the presenter reads the live
    // error handler, Application and AppCache when it is first created.
    this.presenterProvider =
        DoubleCheck.provider(
            RankTalentPresenterFactory.create(
                viewProvider,
                modelContractProvider,
                errorHandlerProvider,
                applicationProvider,
                configProvider));
  }

  @Override
  public void inject(TalentRankFragment fragment) {
    injectTalentRankFragment(fragment);
  }

  /**
   * Calling presenterProvider.get() builds the whole chain on the first injection. A second
   * fragment injected by this same component would receive the same presenter.
   */
  private TalentRankFragment injectTalentRankFragment(TalentRankFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  private static class ServiceManagerProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    ServiceManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      // A null from getDataManager causes a NullPointerException with this message instead of a
      // null AppConfig reaching the model.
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

  /**
   * Looks up the RxErrorHandler on every get; only the presenter factory consumes it.
   */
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
   * Holds the two required inputs until build; the component keeps using them through its
   * providers afterwards.
   */
  public static final class Builder {
    private TalentRankModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both checks run before construction, so a half-configured builder never yields a component;
     * the module is reported first when both are unset.
     */
    public TalentRankFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(TalentRankModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTalentRankComponent(this);
    }

    public Builder setModule(TalentRankModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Rejects null immediately; the setter returns this so both setters can be chained before
     * build.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
