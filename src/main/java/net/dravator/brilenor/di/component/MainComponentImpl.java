/*
 * Builds the graph behind MainActivity, taking a MainModule and an AppComponent through a builder
 * that refuses to finish without both. Adapters read the error handler, Application, Gson,
 * AppConfig and AppCache from the AppComponent on each request. initialize combines three adapters
 * into a VideoCallModel, then uses the module and that model for the contract's VideoCallModel and
 * VideoCallView. From those it builds a MainPresenter, all four cached per component. inject
 * supplies the cached presenter to the activity.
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
import net.dravator.brilenor.di.module.MainDelegateFactory;
import net.dravator.brilenor.di.module.MainModule;
import net.dravator.brilenor.di.module.MainProvidesFactory;
import net.dravator.brilenor.mvp.contract.VideoCallContract;
import net.dravator.brilenor.mvp.model.VideoCallModel;
import net.dravator.brilenor.mvp.model.CommonModelFactory2;
import net.dravator.brilenor.mvp.presenter.MainPresenter;
import net.dravator.brilenor.mvp.presenter.MainPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.MainActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MainComponentImpl implements MainActivityInjector {
  /**
   * Made by CommonModelFactory2 from the AppConfig, Gson and Application adapters. DoubleCheck
   * keeps one per component for the contract binding to reuse.
   */
  private Provider<VideoCallModel> mainModelProvider;

  private Provider<VideoCallContract.VideoCallModel> mainApiProvider;

  private Provider<VideoCallContract.VideoCallView> mainViewProvider;

  private MainErrorHandlerProvider errorHandlerProvider;

  private MainApplicationProvider applicationProvider;

  private MainGsonProvider gsonProvider;

  private MainSdkConfigProvider sdkConfigProvider;

  private MainSdkServiceProvider sdkServiceProvider;

  /**
   * Its first get() resolves the chain bottom up; later calls on the same component return the
   * same MainPresenter.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  private MainComponentImpl(MainComponentBuilder builder) {
    initialize(builder);
  }

  public static MainComponentBuilder newBuilder() {
    return new MainComponentBuilder();
  }

  /**
   * Assignment order is a precondition. Each create call receives the provider held in its
   * argument fields at that moment, so an adapter set after its consumer would reach the factory
   * as null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MainComponentBuilder builder) {

    this.sdkConfigProvider = new MainSdkConfigProvider(builder.sdkComponent);

    this.gsonProvider = new MainGsonProvider(builder.sdkComponent);

    this.applicationProvider = new MainApplicationProvider(builder.sdkComponent);

    this.mainModelProvider =
        DoubleCheck.provider(
            CommonModelFactory2.create(sdkConfigProvider, gsonProvider, applicationProvider));

    // Combines builder.mainModule with the cached model, so the contract model always wraps the
    // component's single VideoCallModel.
    this.mainApiProvider =
        DoubleCheck.provider(MainProvidesFactory.create(builder.mainModule, mainModelProvider));

    this.mainViewProvider = DoubleCheck.provider(MainDelegateFactory.create(builder.mainModule));

    this.errorHandlerProvider = new MainErrorHandlerProvider(builder.sdkComponent);

    this.sdkServiceProvider = new MainSdkServiceProvider(builder.sdkComponent);

    // Only the presenter factory uses errorHandlerProvider and sdkServiceProvider.
    this.mainPresenterProvider =
        DoubleCheck.provider(
            MainPresenterFactory.create(
                mainApiProvider,
                mainViewProvider,
                errorHandlerProvider,
                applicationProvider,
                sdkServiceProvider));
  }

  @Override
  public void inject(MainActivity activity) {
    injectActivity(activity);
  }

  /**
   * Two activities injected through one component both receive the same MainPresenter.
   */
  private MainActivity injectActivity(MainActivity instance) {
    BaseActivityInjector.inject(instance, mainPresenterProvider.get());
    return instance;
  }

  public static final class MainComponentBuilder {
    private AppComponent sdkComponent;

    private MainModule mainModule;

    private MainComponentBuilder() {}

    /**
     * Throws IllegalStateException naming MainModule first, then AppComponent, if either was never
     * set.
     */
    public MainActivityInjector build() {
      if(mainModule == null){
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (sdkComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MainComponentImpl(this);
    }

    /**
     * Throws NullPointerException on null, so a stored module is never null.
     */
    public MainComponentBuilder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public MainComponentBuilder sdkComponent(AppComponent sdkComponent) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponent);
      return this;
    }

  }

  /**
   * Calls getErrorHandler on each get() without caching. A null result throws NullPointerException
   * with the message below.
   */
  private static class MainErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent sdkComponent;

    MainErrorHandlerProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          sdkComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainApplicationProvider implements Provider<Application> {
    private final AppComponent sdkComponent;

    MainApplicationProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          sdkComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainGsonProvider implements Provider<Gson> {
    private final AppComponent sdkComponent;

    MainGsonProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          sdkComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the AppConfig binding with getDataManager, used only by the model factory.
   */
  private static class MainSdkConfigProvider implements Provider<AppConfig> {
    private final AppComponent sdkComponent;

    MainSdkConfigProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(
              sdkComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the AppCache binding with getCacheService, used only by the presenter factory.
   */
  private static class MainSdkServiceProvider implements Provider<AppCache> {
    private final AppComponent sdkComponent;

    MainSdkServiceProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(
              sdkComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
