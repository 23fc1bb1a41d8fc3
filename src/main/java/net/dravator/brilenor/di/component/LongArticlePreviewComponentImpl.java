/*
 * Produces the dependencies of a LongArticlePreviewActivity from a PreviewModule and an
 * AppComponent given to the builder. Private adapters forward the AppComponent's error handler,
 * Application, Gson, AppConfig and AppCache. initialize layers these into an ArticlePublishModel,
 * a LiveOperationModel, a LiveOperationView and finally a LongArticlePresenter2. Each of the four
 * layers is held in DoubleCheck, so a component creates each object once, on the first request
 * that reaches it. inject asks the presenter binding and hands the result to BaseActivityInjector.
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
import net.dravator.brilenor.di.module.PreviewDelegateFactory;
import net.dravator.brilenor.di.module.PreviewModule;
import net.dravator.brilenor.di.module.PreviewProvidesFactory;
import net.dravator.brilenor.mvp.contract.LiveOperationContract;
import net.dravator.brilenor.mvp.model.ArticlePublishModel;
import net.dravator.brilenor.mvp.model.ArticlePublishModelFactory;
import net.dravator.brilenor.mvp.presenter.LongArticlePresenter2;
import net.dravator.brilenor.mvp.presenter.LongArticlePresenterFactory2;
import net.dravator.brilenor.mvp.ui.activity.LongArticlePreviewActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LongArticlePreviewComponentImpl implements LongArticlePreviewActivityInjector {
  /**
   * Created through ArticlePublishModelFactory from the AppConfig, Gson and Application adapters.
   * It is reused by the LiveOperationModel binding.
   */
  private Provider<ArticlePublishModel> longArticlePreviewModelProvider;

  /**
   * Created by PreviewProvidesFactory from the module and the cached ArticlePublishModel. Being
   * cached, the presenter always receives the same LiveOperationModel from this component.
   */
  private Provider<LiveOperationContract.LiveOperationModel> longArticlePreviewApiProvider;

  /**
   * Created by PreviewDelegateFactory from the module alone, with no dependency on the model
   * chain.
   */
  private Provider<LiveOperationContract.LiveOperationView> longArticlePreviewViewProvider;

  private LongArticlePreviewErrorHandlerProvider errorHandlerProvider;

  private LongArticlePreviewApplicationProvider applicationProvider;

  private LongArticlePreviewGsonProvider gsonProvider;

  private LongArticlePreviewSdkConfigProvider sdkConfigProvider;

  private LongArticlePreviewSdkServiceProvider sdkServiceProvider;

  /**
   * Requesting it first builds ArticlePublishModel, then LiveOperationModel and LiveOperationView,
   * then the presenter. A second request returns the stored presenter without touching the
   * factories.
   */
  private Provider<LongArticlePresenter2> longArticlePreviewPresenterProvider;

  private LongArticlePreviewComponentImpl(LongArticlePreviewComponentBuilder builder) {
    initialize(builder);
  }

  public static LongArticlePreviewComponentBuilder newBuilder() {
    return new LongArticlePreviewComponentBuilder();
  }

  /**
   * Fields must be filled in the order shown, because each create call takes the provider
   * currently in the field. For example, the model factory uses sdkConfigProvider, gsonProvider
   * and applicationProvider, which therefore come first.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final LongArticlePreviewComponentBuilder builder) {

    this.sdkConfigProvider = new LongArticlePreviewSdkConfigProvider(builder.sdkComponent);

    this.gsonProvider = new LongArticlePreviewGsonProvider(builder.sdkComponent);

    this.applicationProvider = new LongArticlePreviewApplicationProvider(builder.sdkComponent);

    this.longArticlePreviewModelProvider =
        DoubleCheck.provider(
            ArticlePublishModelFactory.create(
                sdkConfigProvider, gsonProvider, applicationProvider));

    this.longArticlePreviewApiProvider =
        DoubleCheck.provider(
            PreviewProvidesFactory.create(
                builder.longArticlePreviewModule, longArticlePreviewModelProvider));

    this.longArticlePreviewViewProvider =
        DoubleCheck.provider(PreviewDelegateFactory.create(builder.longArticlePreviewModule));

    this.errorHandlerProvider = new LongArticlePreviewErrorHandlerProvider(builder.sdkComponent);

    this.sdkServiceProvider = new LongArticlePreviewSdkServiceProvider(builder.sdkComponent);

    // Mixes cached bindings (LiveOperationModel, LiveOperationView) with uncached adapters. The
    // error handler, Application and AppCache are requested from the AppComponent each time the
    // presenter factory asks.
    this.longArticlePreviewPresenterProvider =
        DoubleCheck.provider(
            LongArticlePresenterFactory2.create(
                longArticlePreviewApiProvider,
                longArticlePreviewViewProvider,
                errorHandlerProvider,
                applicationProvider,
                sdkServiceProvider));
  }

  @Override
  public void inject(LongArticlePreviewActivity activity) {
    injectActivity(activity);
  }

  /**
   * With the presenter cached, every activity injected through one component receives the same
   * LongArticlePresenter2.
   */
  private LongArticlePreviewActivity injectActivity(LongArticlePreviewActivity instance) {
    BaseActivityInjector.inject(instance, longArticlePreviewPresenterProvider.get());
    return instance;
  }

  public static final class LongArticlePreviewComponentBuilder {
    private AppComponent sdkComponent;

    private PreviewModule longArticlePreviewModule;

    private LongArticlePreviewComponentBuilder() {}

    /**
     * Fails with IllegalStateException when PreviewModule or AppComponent was never set, checking
     * PreviewModule first. Each successful call builds a separate component with its own cached
     * objects.
     */
    public LongArticlePreviewActivityInjector build() {
      if (longArticlePreviewModule == null) {
          throw new IllegalStateException(PreviewModule.class.getCanonicalName() + " must be set");
      }
      if (sdkComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LongArticlePreviewComponentImpl(this);
    }

    /**
     * Null is refused with NullPointerException, so build's module check can only fail when this
     * setter was never called.
     */
    public LongArticlePreviewComponentBuilder longArticlePreviewModule(PreviewModule longArticlePreviewModule) {
      this.longArticlePreviewModule = Preconditions.checkNotNull(longArticlePreviewModule);
      return this;
    }

    public LongArticlePreviewComponentBuilder sdkComponent(AppComponent sdkComponent) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponent);
      return this;
    }
  }

  /**
   * Calls getErrorHandler on each get(). A null result throws NullPointerException with the
   * message below, during presenter construction.
   */
  private static class LongArticlePreviewErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent sdkComponent;

    LongArticlePreviewErrorHandlerProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          sdkComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the model factory and the presenter factory; each get() calls getApplication again.
   */
  private static class LongArticlePreviewApplicationProvider implements Provider<Application> {
    private final AppComponent sdkComponent;

    LongArticlePreviewApplicationProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          sdkComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LongArticlePreviewGsonProvider implements Provider<Gson> {
    private final AppComponent sdkComponent;

    LongArticlePreviewGsonProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          sdkComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Converts getDataManager's result into the AppConfig binding for the model factory.
   */
  private static class LongArticlePreviewSdkConfigProvider implements Provider<AppConfig> {
    private final AppComponent sdkComponent;

    LongArticlePreviewSdkConfigProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(
              sdkComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Gives the presenter factory the AppCache from getCacheService. A null result fails like the
   * other adapters.
   */
  private static class LongArticlePreviewSdkServiceProvider implements Provider<AppCache> {
    private final AppComponent sdkComponent;

    LongArticlePreviewSdkServiceProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(
              sdkComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
