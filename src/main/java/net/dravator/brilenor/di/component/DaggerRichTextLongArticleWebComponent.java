/*
 * Supplies RichTextLongArticleWebActivity with a ReportPresenter. The ArticleDetailModule
 * contributes the ArticleDetailContract Model and View2 bindings, and the AppComponent contributes
 * config, Gson, Application, error handler and cache. initialize connects these into one provider
 * chain that ends in activityInjectorProvider. inject fetches the presenter from that chain and
 * passes it, together with the activity, to BaseActivityInjector. The DoubleCheck wrappers give
 * each component one model, one Model binding, one View2 binding and one presenter, created lazily
 * on the first request.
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

import net.dravator.brilenor.injection.ArticleDetailModelFactory;
import net.dravator.brilenor.injection.ArticleDetailModule;
import net.dravator.brilenor.injection.ArticleDetailRepositoryFactory;
import net.dravator.brilenor.mvp.contract.ArticleDetailContract;
import net.dravator.brilenor.mvp.model.LongArticleLiveModel;
import net.dravator.brilenor.mvp.model.LongArticleLiveModelFactory;
import net.dravator.brilenor.mvp.presenter.ReportPresenter;
import net.dravator.brilenor.mvp.presenter.ReportPresenterFactory2;
import net.dravator.brilenor.mvp.ui.activity.RichTextLongArticleWebActivity;

/**
 * Component that builds the presenter graph for RichTextLongArticleWebActivity from a
 * ArticleDetailModule and an AppComponent; it can only be made through its Builder.
 */
public final class DaggerRichTextLongArticleWebComponent implements RichTextLongArticleWebActivityInjector {
  /**
   * Holds the LongArticleLiveModel, built once from the three AppComponent adapters assigned
   * before it.
   */
  private Provider<LongArticleLiveModel> modelProvider;

  /**
   * Yields the ArticleDetailContract.Model that the module derives from the cached
   * LongArticleLiveModel.
   */
  private Provider<ArticleDetailContract.Model> presenterProvider;

  /**
   * Yields the module's ArticleDetailContract.View2, built without any other dependency.
   */
  private Provider<ArticleDetailContract.View2> adapterProvider;

  /**
   * The adapters below fetch from the AppComponent on every call and keep no copy of what it
   * returns.
   */
  private AppManagerProvider appManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private CoreProvider coreProvider;

  /**
   * Reusing this component for a second activity would give it the same ReportPresenter, since the
   * provider is memoized.
   */
  private Provider<ReportPresenter> activityInjectorProvider;

  private DaggerRichTextLongArticleWebComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is required: each create call reads fields that must already be set, or it would
   * capture null. modelProvider needs the first three adapters, presenterProvider needs
   * modelProvider, and the presenter factory needs all five of its inputs.
   */
  private void initialize(final Builder builder) {

    this.appManagerProvider = new AppManagerProvider(builder.component);

    this.gsonProvider = new GsonProvider(builder.component);

    this.applicationProvider = new ApplicationProvider(builder.component);

    // Without DoubleCheck, each get() would build a new LongArticleLiveModel.
    this.modelProvider =
        DoubleCheck.provider(
            LongArticleLiveModelFactory.create(
                appManagerProvider, gsonProvider, applicationProvider));

    this.presenterProvider =
        DoubleCheck.provider(ArticleDetailModelFactory.create(builder.module, modelProvider));

    this.adapterProvider = DoubleCheck.provider(ArticleDetailRepositoryFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.component);

    this.coreProvider = new CoreProvider(builder.component);

    this.activityInjectorProvider =
        DoubleCheck.provider(
            ReportPresenterFactory2.create(
                presenterProvider,
                adapterProvider,
                errorHandlerProvider,
                applicationProvider,
                coreProvider));
  }

  @Override
  public void inject(RichTextLongArticleWebActivity activity) {
    injectActivity(activity);
  }

  /**
   * The first get() builds the ReportPresenter, and later injections reuse it. The returned
   * instance is not used by inject.
   */
  private RichTextLongArticleWebActivity injectActivity(
      RichTextLongArticleWebActivity instance) {
    BaseActivityInjector.inject(instance, activityInjectorProvider.get());
    return instance;
  }

  /**
   * build() checks the module before the component, so if neither was set, the exception names
   * ArticleDetailModule.
   */
  public static final class Builder {
    private ArticleDetailModule module;

    private AppComponent component;

    private Builder() {}

    /**
     * For example, builder().module(m).build() throws IllegalStateException naming AppComponent,
     * because the component field is still null. Each successful call returns a separate component
     * with fresh cached objects.
     */
    public RichTextLongArticleWebActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(ArticleDetailModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRichTextLongArticleWebComponent(this);
    }

    public Builder module(ArticleDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * checkNotNull throws NullPointerException immediately for null, so build() only ever sees a
     * value that was actually set.
     */
    public Builder component(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  private static class AppManagerProvider implements Provider<AppConfig> {
    private final AppComponent component;

    AppManagerProvider(AppComponent component) {
      this.component = component;
    }

    /**
     * Throws NullPointerException with this message if getDataManager returns null. The Gson,
     * Application, error handler and cache adapters below apply the same check to their calls.
     */
    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(
          component.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent component;

    GsonProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          component.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent component;

    ApplicationProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          component.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent component;

    ErrorHandlerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          component.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreProvider implements Provider<AppCache> {
    private final AppComponent component;

    CoreProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(
          component.getCacheService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
