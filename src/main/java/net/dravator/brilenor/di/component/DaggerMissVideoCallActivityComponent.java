/*
 * Connects a MissVideoCallActivity to a VideoCallPresenter, assembled from a MissVideoCallModule
 * and an AppComponent. After build() confirms both were given, initialize() sets up providers from
 * the bottom up. AppComponent adapters feed VideoCallModelFactory for a VideoCallModel2, and the
 * module exposes that model through the MissedCallContract model interface and supplies the view.
 * VideoCallPresenterFactory then combines these with the error handler, application and cache.
 * inject() asks for the presenter and passes it, with the activity, to
 * BaseActivityInjector.inject.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import net.dravator.brilenor.di.module.MissVideoCallModule;
import net.dravator.brilenor.di.module.MissVideoCallModuleModelFactory;
import net.dravator.brilenor.di.module.MissVideoCallModuleViewFactory;
import net.dravator.brilenor.mvp.contract.MissedCallContract;
import net.dravator.brilenor.mvp.model.VideoCallModel2;
import net.dravator.brilenor.mvp.model.VideoCallModelFactory;
import net.dravator.brilenor.mvp.presenter.VideoCallPresenter;
import net.dravator.brilenor.mvp.presenter.VideoCallPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.MissVideoCallActivity;

public final class DaggerMissVideoCallActivityComponent implements MissVideoCallActivityInjector {
  /**
   * The adapter fields each forward every get() to the AppComponent without keeping the result,
   * whereas the DoubleCheck fields keep theirs.
   */
  private ApplicationProvider applicationProvider;

  private GsonProvider gsonProvider;

  private SdkServiceProvider sdkServiceProvider;

  private SdkCacheProvider sdkCacheProvider;

  private Provider<MissedCallContract.MissedCallModel> contractModelProvider;

  private Provider<MissedCallContract.MissedCallView> contractViewProvider;

  private Provider<VideoCallModel2> modelProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * One presenter per component: repeated get() calls, and so repeated inject() calls on this
   * object, return the same VideoCallPresenter.
   */
  private Provider<VideoCallPresenter>
      presenterProvider;

  /**
   * Only build() calls this, after both of its null checks pass.
   */
  private DaggerMissVideoCallActivityComponent(MissVideoCallActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static MissVideoCallActivityComponentBuilder builder() {
    return new MissVideoCallActivityComponentBuilder();
  }

  /**
   * Each create() receives the provider objects held in the fields at that point. The assignments
   * therefore run dependencies-first: adapters, then the model, then the contract model and view,
   * then the error handler and cache adapters, and the presenter last.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MissVideoCallActivityComponentBuilder builder) {

    this.sdkServiceProvider = new SdkServiceProvider(builder.sdkComponent);

    this.gsonProvider = new GsonProvider(builder.sdkComponent);

    this.applicationProvider = new ApplicationProvider(builder.sdkComponent);

    // DoubleCheck makes the VideoCallModel2 lazy and single: nothing is built until the first
    // get(), and later get() calls return that object.
    this.modelProvider =
        DoubleCheck.provider(
            VideoCallModelFactory.create(
                sdkServiceProvider, gsonProvider, applicationProvider));

    // The module adapts the cached VideoCallModel2 to MissedCallContract.MissedCallModel, and this
    // result is cached too.
    this.contractModelProvider =
        DoubleCheck.provider(MissVideoCallModuleModelFactory.create(builder.module, modelProvider));

    // Made from the module alone, so it needs no AppComponent lookup.
    this.contractViewProvider =
        DoubleCheck.provider(MissVideoCallModuleViewFactory.create(builder.module));

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.sdkComponent);

    this.sdkCacheProvider = new SdkCacheProvider(builder.sdkComponent);

    this.presenterProvider =
        DoubleCheck.provider(
            VideoCallPresenterFactory.create(
                contractModelProvider,
                contractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                sdkCacheProvider));
  }

  @Override
  public void inject(MissVideoCallActivity activity) {
    injectMissVideoCallActivity(activity);
  }

  private MissVideoCallActivity injectMissVideoCallActivity(MissVideoCallActivity instance) {
    // The first presenterProvider.get() pulls in the contract model, view, VideoCallModel2 and the
    // AppComponent objects. A null from any AppComponent getter throws here, before
    // BaseActivityInjector is reached.
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Exposes getCacheService() as Provider<AppCache>. A null result becomes a NullPointerException
   * carrying the shown message.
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
   * Exposes getErrorHandler() the same way, for the presenter only.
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
   * Asked for by both the model factory and the presenter factory, and each request calls
   * getApplication() again.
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
   * Exposes getDataManager() as the AppConfig that VideoCallModelFactory needs.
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
   * Holds the two required inputs until build(). Setting one of them twice keeps the last value.
   */
  public static final class MissVideoCallActivityComponentBuilder {
    private MissVideoCallModule module;

    private AppComponent sdkComponent;

    private MissVideoCallActivityComponentBuilder() {}

    public MissVideoCallActivityInjector build() {
      // Example: build() with no module throws
      // IllegalStateException("net.dravator.brilenor.di.module.MissVideoCallModule must be set").
      if (module == null) {
        throw new IllegalStateException(MissVideoCallModule.class.getCanonicalName() + " must be set");
      }
      if (sdkComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMissVideoCallActivityComponent(this);
    }

    public MissVideoCallActivityComponentBuilder missVideoCallModule(MissVideoCallModule missVideoCallModule) {
      // Null is refused here with NullPointerException, so build() only has to detect a setter
      // that was never called.
      this.module = Preconditions.checkNotNull(missVideoCallModule);
      return this;
    }

    public MissVideoCallActivityComponentBuilder sdkComponent(AppComponent sdkComponent) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponent);
      return this;
    }
  }
}
