/*
 * Wires a MineFragment to a UserPresenter built from a MineModule and an AppComponent. The builder
 * requires both inputs, and the constructor runs initialize(), which links providers in dependency
 * order. AppComponent adapters feed UserModelFactory2 to make a UserModel2, and the module wraps
 * that model as the contract model and supplies the contract view. UserPresenterFactory joins
 * these with the error handler, application and cache. inject() fetches the presenter and hands it
 * to the fragment through FragmentMembersInjector.injectPresenter.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import net.dravator.brilenor.di.module.MineModule;
import net.dravator.brilenor.di.module.MineModuleModelFactory;
import net.dravator.brilenor.di.module.MineModuleViewFactory;
import net.dravator.brilenor.mvp.contract.UserInfoContract;
import net.dravator.brilenor.mvp.model.UserModel2;
import net.dravator.brilenor.mvp.model.UserModelFactory2;
import net.dravator.brilenor.mvp.presenter.UserPresenter;
import net.dravator.brilenor.mvp.presenter.UserPresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.MineFragment;

public final class DaggerMineFragmentComponent implements MineFragmentInjector {
  /**
   * The adapter fields have no caching of their own and re-query the AppComponent on every get().
   * The Provider-typed fields below are DoubleCheck wrappers that keep their first result.
   */
  private ApplicationProvider applicationProvider;

  private GsonProvider gsonProvider;

  private SdkServiceProvider sdkServiceProvider;

  private SdkCacheProvider sdkCacheProvider;

  private Provider<UserInfoContract.UserInfoModel> contractModelProvider;

  private Provider<UserInfoContract.UserInfoView> contractViewProvider;

  private Provider<UserModel2> modelProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * This provider is cached, so every fragment injected through one component instance receives
   * the same UserPresenter.
   */
  private Provider<UserPresenter> presenterProvider;

  /**
   * Reached only through build(), which guarantees that the builder's module and sdkComponent are
   * both non-null.
   */
  private DaggerMineFragmentComponent(MineFragmentComponentBuilder builder) {
    initialize(builder);
  }

  public static MineFragmentComponentBuilder builder() {
    return new MineFragmentComponentBuilder();
  }

  /**
   * Each create() call stores the provider objects it is given, so the fields must be assigned
   * before they are passed on. Moving, for example, the modelProvider assignment below the
   * contractModelProvider assignment would give the module factory null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MineFragmentComponentBuilder builder) {

    this.sdkServiceProvider = new SdkServiceProvider(builder.sdkComponent);

    this.gsonProvider = new GsonProvider(builder.sdkComponent);

    this.applicationProvider = new ApplicationProvider(builder.sdkComponent);

    // The first get() creates the UserModel2 from the AppConfig, Gson and Application adapters,
    // and the instance is then reused for this component.
    this.modelProvider =
        DoubleCheck.provider(
            UserModelFactory2.create(
                sdkServiceProvider, gsonProvider, applicationProvider));

    // Built from builder.module and the cached UserModel2, so the contract model and anything
    // using it share one model object.
    this.contractModelProvider =
        DoubleCheck.provider(MineModuleModelFactory.create(builder.module, modelProvider));

    // Needs only the module, not the AppComponent.
    this.contractViewProvider = DoubleCheck.provider(MineModuleViewFactory.create(builder.module));

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.sdkComponent);

    this.sdkCacheProvider = new SdkCacheProvider(builder.sdkComponent);

    this.presenterProvider =
        DoubleCheck.provider(
            UserPresenterFactory.create(
                contractModelProvider,
                contractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                sdkCacheProvider));
  }

  @Override
  public void inject(MineFragment fragment) {
    injectMineFragment(fragment);
  }

  private MineFragment injectMineFragment(MineFragment instance) {
    // The first call here builds the presenter and, through it, the contract model, view and
    // UserModel2; later calls reuse the cached presenter.
    FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Reads the AppCache from getCacheService(). A null result throws NullPointerException with the
   * message shown instead of reaching the presenter.
   */
  private static class SdkCacheProvider implements Provider<AppCache> {
    private final AppComponent sdkComponent;

    SdkCacheProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppCache get() {
      return provideSdkCache();
    }

    public AppCache provideSdkCache() {
      return Preconditions.checkNotNull(
          sdkComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads the RxErrorHandler from getErrorHandler(), with the same null rule.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent sdkComponent;

    RxErrorHandlerProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public RxErrorHandler get() {
      return provideRxErrorHandler();
    }

    public RxErrorHandler provideRxErrorHandler() {
      return Preconditions.checkNotNull(
          sdkComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The Application is requested twice in the graph, once by the model factory and once by the
   * presenter factory. Each request goes back to getApplication().
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent sdkComponent;

    ApplicationProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Application get() {
      return provideApplication();
    }

    public Application provideApplication() {
      return Preconditions.checkNotNull(
          sdkComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent sdkComponent;

    GsonProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Gson get() {
      return provideGson();
    }

    public Gson provideGson() {
      return Preconditions.checkNotNull(
          sdkComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getDataManager() to an AppConfig provider used by UserModelFactory2.
   */
  private static class SdkServiceProvider implements Provider<AppConfig> {
    private final AppComponent sdkComponent;

    SdkServiceProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppConfig get() {
      return provideSdkService();
    }

    public AppConfig provideSdkService() {
      return Preconditions.checkNotNull(
          sdkComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The setters can be called in either order, but both are required before build().
   */
  public static final class MineFragmentComponentBuilder {
    private MineModule module;

    private AppComponent sdkComponent;

    private MineFragmentComponentBuilder() {}

    public MineFragmentInjector build() {
      // For example, a missing module yields
      // IllegalStateException("net.dravator.brilenor.di.module.MineModule must be set").
      if (module == null) {
        throw new IllegalStateException(MineModule.class.getCanonicalName() + " must be set");
      }
      if (sdkComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMineFragmentComponent(this);
    }

    public MineFragmentComponentBuilder mineModule(MineModule mineModule) {
      // A null argument throws NullPointerException immediately, so a null cannot slip past
      // build()'s checks.
      this.module = Preconditions.checkNotNull(mineModule);
      return this;
    }

    public MineFragmentComponentBuilder sdkComponent(AppComponent sdkComponent) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponent);
      return this;
    }
  }
}
