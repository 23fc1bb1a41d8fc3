/*
 * Connects a LongArticleEditsActivity to a LongArticlePresenter, using a ShareModule and an
 * AppComponent that the builder must both receive before build succeeds. Five private adapters
 * each forward one AppComponent getter through a null check. The LongArticleModel is made from
 * three of them, the contract Model from the module and that model, and the View2 from the module
 * alone. The presenter combines those two cached bindings with the error handler, Application and
 * AppCache adapters. Construction only wires providers; objects are made on the first get() of the
 * presenter binding and then reused by this component.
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
import net.dravator.brilenor.injection.ShareModule;
import net.dravator.brilenor.injection.SharePresenterFactory;
import net.dravator.brilenor.injection.ShareViewFactory;
import net.dravator.brilenor.mvp.contract.LongArticleEditContract;
import net.dravator.brilenor.mvp.model.LongArticleModel;
import net.dravator.brilenor.mvp.model.ArticleDeleteModelFactory;
import net.dravator.brilenor.mvp.presenter.LongArticlePresenter;
import net.dravator.brilenor.mvp.presenter.LongArticlePresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.LongArticleEditsActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LongArticleEditsComponentImpl implements LongArticleEditsActivityInjector {
  /**
   * Built by ArticleDeleteModelFactory from the AppConfig, Gson and Application adapters.
   * DoubleCheck keeps one instance per component.
   */
  private Provider<LongArticleModel> longArticleEditsModelProvider;

  /**
   * Built by SharePresenterFactory from the module and the cached LongArticleModel, so both
   * bindings of this component see the same model.
   */
  private Provider<LongArticleEditContract.Model> longArticleEditsApiProvider;

  private Provider<LongArticleEditContract.View2> longArticleEditsViewProvider;

  private LongArticleEditsErrorHandlerProvider errorHandlerProvider;

  private LongArticleEditsApplicationProvider applicationProvider;

  private LongArticleEditsGsonProvider gsonProvider;

  private LongArticleEditsSdkConfigProvider sdkConfigProvider;

  private LongArticleEditsSdkServiceProvider sdkServiceProvider;

  /**
   * The presenter binding is cached, so repeated inject calls on one component reuse one
   * LongArticlePresenter and its Model and View2.
   */
  private Provider<LongArticlePresenter> longArticleEditsPresenterProvider;

  private LongArticleEditsComponentImpl(LongArticleEditsComponentBuilder builder) {
    initialize(builder);
  }

  public static LongArticleEditsComponentBuilder newBuilder() {
    return new LongArticleEditsComponentBuilder();
  }

  /**
   * Runs once from the constructor. A provider must be assigned before it is passed on, since each
   * create call captures the value in the field at that moment; reordering so that a factory runs
   * first would give it null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final LongArticleEditsComponentBuilder builder) {

    this.sdkConfigProvider = new LongArticleEditsSdkConfigProvider(builder.sdkComponent);

    this.gsonProvider = new LongArticleEditsGsonProvider(builder.sdkComponent);

    this.applicationProvider = new LongArticleEditsApplicationProvider(builder.sdkComponent);

    this.longArticleEditsModelProvider =
        DoubleCheck.provider(
            ArticleDeleteModelFactory.create(
                sdkConfigProvider, gsonProvider, applicationProvider));

    this.longArticleEditsApiProvider =
        DoubleCheck.provider(
            SharePresenterFactory.create(
                builder.longArticleEditsModule, longArticleEditsModelProvider));

    // Uses only longArticleEditsModule, read from the builder here; later builder changes are not
    // seen.
    this.longArticleEditsViewProvider =
        DoubleCheck.provider(ShareViewFactory.create(builder.longArticleEditsModule));

    this.errorHandlerProvider = new LongArticleEditsErrorHandlerProvider(builder.sdkComponent);

    this.sdkServiceProvider = new LongArticleEditsSdkServiceProvider(builder.sdkComponent);

    // errorHandlerProvider and sdkServiceProvider are created just before this line and used only
    // here. applicationProvider is also used by the model binding.
    this.longArticleEditsPresenterProvider =
        DoubleCheck.provider(
            LongArticlePresenterFactory.create(
                longArticleEditsApiProvider,
                longArticleEditsViewProvider,
                errorHandlerProvider,
                applicationProvider,
                sdkServiceProvider));
  }

  @Override
  public void inject(LongArticleEditsActivity activity) {
    injectActivity(activity);
  }

  /**
   * Passes the one cached presenter to BaseActivityInjector for the given activity and returns
   * that same activity.
   */
  private LongArticleEditsActivity injectActivity(LongArticleEditsActivity instance) {
    BaseActivityInjector.inject(instance, longArticleEditsPresenterProvider.get());
    return instance;
  }

  public static final class LongArticleEditsComponentBuilder {
    private AppComponent sdkComponent;

    private ShareModule longArticleEditsModule;

    private LongArticleEditsComponentBuilder() {}

    /**
     * Checks the ShareModule first, so a builder with nothing set fails naming ShareModule before
     * AppComponent. Both failures are IllegalStateException.
     */
    public LongArticleEditsActivityInjector build() {
      if (longArticleEditsModule == null) {
          throw new IllegalStateException(ShareModule.class.getCanonicalName() + " must be set");
      }
      if (sdkComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LongArticleEditsComponentImpl(this);
    }

    /**
     * Rejects null with NullPointerException. Calling it again replaces the module for components
     * built afterwards only.
     */
    public LongArticleEditsComponentBuilder longArticleEditsModule(ShareModule longArticleEditsModule) {
      this.longArticleEditsModule = Preconditions.checkNotNull(longArticleEditsModule);
      return this;
    }

    public LongArticleEditsComponentBuilder sdkComponent(AppComponent sdkComponent) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponent);
      return this;
    }
  }

  /**
   * No caching here. Each get() calls getErrorHandler, and a null result throws
   * NullPointerException with the message below when the presenter is built.
   */
  private static class LongArticleEditsErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent sdkComponent;

    LongArticleEditsErrorHandlerProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          sdkComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LongArticleEditsApplicationProvider implements Provider<Application> {
    private final AppComponent sdkComponent;

    LongArticleEditsApplicationProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          sdkComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies Gson to the model factory by calling getGson on each request.
   */
  private static class LongArticleEditsGsonProvider implements Provider<Gson> {
    private final AppComponent sdkComponent;

    LongArticleEditsGsonProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          sdkComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the AppConfig from getDataManager; it is used only by the model binding.
   */
  private static class LongArticleEditsSdkConfigProvider implements Provider<AppConfig> {
    private final AppComponent sdkComponent;

    LongArticleEditsSdkConfigProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(
              sdkComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the AppCache from getCacheService; it is used only by the presenter binding.
   */
  private static class LongArticleEditsSdkServiceProvider implements Provider<AppCache> {
    private final AppComponent sdkComponent;

    LongArticleEditsSdkServiceProvider(AppComponent sdkComponent) {
      this.sdkComponent = sdkComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(
              sdkComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
