/*
 * Wires a MessageActivity to a NotifyPresenter3 built from a MessageModule and an AppComponent.
 * The builder collects both inputs, build() checks them, and the constructor runs initialize() to
 * chain the providers. Five small adapters read shared objects from the AppComponent, and
 * NotifyModelFactory2 turns three of them into a NotifyModel2. The module turns that model into
 * the contract model and also supplies the contract view. AccountPresenterFactory combines these
 * with the error handler, application and cache, and inject() fetches the presenter and passes it
 * with the activity to BaseActivityInjector.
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
import net.dravator.brilenor.di.module.MessageModule;
import net.dravator.brilenor.di.module.MessageModuleModelFactory;
import net.dravator.brilenor.di.module.MessageModuleViewFactory;
import net.dravator.brilenor.mvp.contract.NotifyNumContract;
import net.dravator.brilenor.mvp.model.NotifyModel2;
import net.dravator.brilenor.mvp.model.NotifyModelFactory2;
import net.dravator.brilenor.mvp.presenter.AccountPresenterFactory;
import net.dravator.brilenor.mvp.presenter.NotifyPresenter3;
import net.dravator.brilenor.mvp.ui.activity.MessageActivity;

public final class DaggerMessageActivityComponent implements MessageActivityInjector {
  /**
   * The five adapter fields cache nothing, so each get() on them asks the AppComponent again; only
   * the DoubleCheck-wrapped fields hold on to what they produce.
   */
  private ApplicationProvider applicationProvider;

  private GsonProvider gsonProvider;

  private SdkServiceProvider sdkServiceProvider;

  private SdkCacheProvider sdkCacheProvider;

  /**
   * These three providers and presenterProvider are DoubleCheck wrappers, so each yields one
   * instance for the life of this component object.
   */
  private Provider<NotifyNumContract.NotifyNumModel> contractModelProvider;

  private Provider<NotifyNumContract.NotifyNumView> contractViewProvider;

  private Provider<NotifyModel2> modelProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * Because this provider is cached, injecting two activities with the same component gives both
   * the same NotifyPresenter3.
   */
  private Provider<NotifyPresenter3>
      presenterProvider;

  /**
   * Private, so build() is the only way in, and build() runs only after the module and the
   * AppComponent have been checked for null.
   */
  private DaggerMessageActivityComponent(MessageActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static MessageActivityComponentBuilder builder() {
    return new MessageActivityComponentBuilder();
  }

  /**
   * The order of steps matters because each create() call captures the provider objects held in
   * the fields at that moment. If a field were read before it is assigned, the factory would
   * receive null. The model is therefore built before the contract model that consumes it, and the
   * presenter comes last.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MessageActivityComponentBuilder builder) {

    this.sdkServiceProvider = new SdkServiceProvider(builder.sdkComponent);

    this.gsonProvider = new GsonProvider(builder.sdkComponent);

    this.applicationProvider = new ApplicationProvider(builder.sdkComponent);

    // On the first get(), DoubleCheck builds the NotifyModel2 from the AppConfig, Gson and
    // Application adapters, and later get() calls return that same object.
    this.modelProvider =
        DoubleCheck.provider(
            NotifyModelFactory2.create(
                sdkServiceProvider, gsonProvider, applicationProvider));

    // The contract model comes from builder.module and the cached NotifyModel2, so every
    // contract-model request sees one shared model.
    this.contractModelProvider =
        DoubleCheck.provider(MessageModuleModelFactory.create(builder.module, modelProvider));

    // The view depends only on the module, so it can be created without touching the AppComponent.
    this.contractViewProvider = DoubleCheck.provider(MessageModuleViewFactory.create(builder.module));

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.sdkComponent);

    this.sdkCacheProvider = new SdkCacheProvider(builder.sdkComponent);

    this.presenterProvider =
        DoubleCheck.provider(
            AccountPresenterFactory.create(
                contractModelProvider,
                contractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                sdkCacheProvider));
  }

  @Override
  public void inject(MessageActivity activity) {
    injectMessageActivity(activity);
  }

  private MessageActivity injectMessageActivity(MessageActivity instance) {
    // The first presenterProvider.get() runs the whole chain: presenter, contract model,
    // NotifyModel2, then the AppComponent lookups. Any exception from those lookups surfaces here,
    // during injection.
    BaseActivityInjector.inject(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Adapts getCacheService() to Provider<AppCache>. If that returns null, checkNotNull throws a
   * NullPointerException with the given message rather than passing null on to the presenter.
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
   * Same pattern as above, for the RxErrorHandler from getErrorHandler().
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
   * Supplies the Application to both the model factory and the presenter factory, and looks it up
   * again on each call.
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
   * Serves the AppConfig from getDataManager(); the model factory is its only consumer here.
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
   * Both setters must be called before build(). Their order does not matter, and a second call to
   * the same setter replaces the earlier value.
   */
  public static final class MessageActivityComponentBuilder {
    private MessageModule module;

    private AppComponent sdkComponent;

    private MessageActivityComponentBuilder() {}

    public MessageActivityInjector build() {
      // For example, calling build() with no module set throws
      // IllegalStateException("net.dravator.brilenor.di.module.MessageModule must be set").
      if (module == null) {
        throw new IllegalStateException(MessageModule.class.getCanonicalName() + " must be set");
      }
      if (sdkComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageActivityComponent(this);
    }

    public MessageActivityComponentBuilder messageModule(MessageModule messageModule) {
      // A null argument fails here with NullPointerException, so build()'s null checks only catch
      // a setter that was never called.
      this.module = Preconditions.checkNotNull(messageModule);
      return this;
    }

    public MessageActivityComponentBuilder sdkComponent(AppComponent sdkComponent) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponent);
      return this;
    }
  }
}
