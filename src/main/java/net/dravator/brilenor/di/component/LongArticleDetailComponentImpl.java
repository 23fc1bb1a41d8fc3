/*
 * Assembles what a LongArticleDetailActivity needs, starting from a VoteModule and an AppComponent
 * supplied through the builder. Adapter classes turn five AppComponent getters into providers.
 * initialize feeds the AppConfig, Gson and Application adapters into an ArticleModel, and the
 * module plus that model into the contract Model and View2. An ArticleCommentPresenter is then
 * built from the Model, the View2 and three adapters. The four built objects are held through
 * DoubleCheck, so one component produces each of them at most once.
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
import net.dravator.brilenor.injection.VoteModule;
import net.dravator.brilenor.injection.VotePresenterFactory;
import net.dravator.brilenor.injection.VoteViewFactory;
import net.dravator.brilenor.mvp.contract.LongArticleContract2;
import net.dravator.brilenor.mvp.model.ArticleModel;
import net.dravator.brilenor.mvp.model.ArticleModelFactory;
import net.dravator.brilenor.mvp.presenter.ArticleCommentPresenter;
import net.dravator.brilenor.mvp.presenter.ArticleCommentPresenter_Factory;
import net.dravator.brilenor.mvp.ui.activity.LongArticleDetailActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LongArticleDetailComponentImpl implements LongArticleDetailActivityInjector {
  /**
   * Shared by the contract Model binding and, through it, by the presenter. It is created on the
   * first request, not at construction.
   */
  private Provider<ArticleModel> longArticleDetailModelProvider;

  private Provider<LongArticleContract2.Model> longArticleDetailApiProvider;

  /**
   * Comes from the module alone, via VoteViewFactory. It is cached, so the presenter always
   * receives the same View2 from this component.
   */
  private Provider<LongArticleContract2.View2> longArticleDetailViewProvider;

  private LongArticleDetailErrorHandlerProvider errorHandlerProvider;

  private LongArticleDetailApplicationProvider applicationProvider;

  private LongArticleDetailGsonProvider gsonProvider;

  private LongArticleDetailSdkConfigProvider sdkConfigProvider;

  private LongArticleDetailSdkServiceProvider sdkServiceProvider;

  /**
   * On its first get(), the chain is resolved in dependency order: ArticleModel, contract Model,
   * View2, then the presenter. For example, two calls to inject on one component create one
   * presenter and two BaseActivityInjector calls with it.
   */
  private Provider<ArticleCommentPresenter> longArticleDetailPresenterProvider;

  private LongArticleDetailComponentImpl(LongArticleDetailComponentBuilder builder) {
    initialize(builder);
  }

  public static LongArticleDetailComponentBuilder newBuilder() {
    return new LongArticleDetailComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LongArticleDetailComponentBuilder builder) {

    this.sdkConfigProvider = new LongArticleDetailSdkConfigProvider(builder.sdkComponent);

    this.gsonProvider = new LongArticleDetailGsonProvider(builder.sdkComponent);

    this.applicationProvider = new LongArticleDetailApplicationProvider(builder.sdkComponent);

    this.longArticleDetailModelProvider =
        DoubleCheck.provider(
            ArticleModelFactory.create(
                sdkConfigProvider, gsonProvider, applicationProvider));

    this.longArticleDetailApiProvider =
        DoubleCheck.provider(
            VotePresenterFactory.create(
                builder.longArticleDetailModule, longArticleDetailModelProvider));

    this.longArticleDetailViewProvider =
        DoubleCheck.provider(VoteViewFactory.create(builder.longArticleDetailModule));

    this.errorHandlerProvider = new LongArticleDetailErrorHandlerProvider(builder.sdkComponent);

    this.sdkServiceProvider = new LongArticleDetailSdkServiceProvider(builder.sdkComponent);

    // The three adapters passed here are plain providers. Errors, Application and AppCache are
    // fetched from the AppComponent whenever the presenter factory calls get(), without a cache in
    // this class.
    this.longArticleDetailPresenterProvider =
        DoubleCheck.provider(
            ArticleCommentPresenter_Factory.create(
                longArticleDetailApiProvider,
                longArticleDetailViewProvider,
                errorHandlerProvider,
                applicationProvider,
                sdkServiceProvider));
  }

  @Override
  public void inject(LongArticleDetailActivity activity) {
    injectActivity(activity);
  }

  /**
   * The return value is discarded by inject; the work is the single BaseActivityInjector call with
   * the cached presenter.
   */
  private LongArticleDetailActivity injectActivity(LongArticleDetailActivity instance) {
    BaseActivityInjector.inject(instance, longArticleDetailPresenterProvider.get());
    return instance;
  }

  public static final class LongArticleDetailComponentBuilder {
    private AppComponent sdkComponent;

    private VoteModule longArticleDetailModule;

    private LongArticleDetailComponentBuilder() {}

    /**
     * Throws IllegalStateException naming VoteModule if the module was never set, then
     * AppComponent if that was never set. Only when both are present is a component built, and
     * each build call yields an independent component with its own cached objects.
     */
    public LongArticleDetailActivityInjector build() {
      if (longArticleDetailModule == null) {
          throw new IllegalStateException(VoteModule.class.getCanonicalName() + " must be set");
      }
      if (sdkComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LongArticleDetailComponentImpl(this);
    }

    /**
     * Passing null throws NullPointerException at once, so the error surfaces at the call site
     * rather than in build.
     */
    public LongArticleDetailComponentBuilder longArticleDetailModule(VoteModule longArticleDetailModule) {
      this.longArticleDetailModule = Preconditions.checkNotNull(longArticleDetailModule);
      return this;
    }

    public LongArticleDetailComponentBuilder sdkComponent(AppComponent sdkComponent) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponent);
      return this;
    }
  }

  /**
   * Each get() calls getErrorHandler again. If it returns null, the NullPointerException carries
   * the message below.
   */
  private static class LongArticleDetailErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent sdkComponent;

    LongArticleDetailErrorHandlerProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          sdkComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LongArticleDetailApplicationProvider implements Provider<Application> {
    private final AppComponent sdkComponent;

    LongArticleDetailApplicationProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          sdkComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LongArticleDetailGsonProvider implements Provider<Gson> {
    private final AppComponent sdkComponent;

    LongArticleDetailGsonProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          sdkComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getDataManager onto the AppConfig type that ArticleModelFactory takes.
   */
  private static class LongArticleDetailSdkConfigProvider implements Provider<AppConfig> {
    private final AppComponent sdkComponent;

    LongArticleDetailSdkConfigProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(
              sdkComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provides the AppCache from getCacheService. Its only user is the presenter factory.
   */
  private static class LongArticleDetailSdkServiceProvider implements Provider<AppCache> {
    private final AppComponent sdkComponent;

    LongArticleDetailSdkServiceProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(
              sdkComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
