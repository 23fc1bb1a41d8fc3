/*
 * Gives ShareDialog a LiveReportPresenter2. The Builder gathers a LongArticleManageModule and an
 * AppComponent. initialize chains the AppComponent services into LiveManageModel, then into the
 * module's LongArticleManageContract Model and View bindings, and finally into the presenter.
 * inject passes that presenter to the dialog through the dialog package's own injector class. The
 * DoubleCheck wrappers keep one instance of each created object per component and create it on
 * first request.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.module.LongArticleManageModelProvidesFactory;
import net.dravator.brilenor.injection.module.LongArticleManageModule;
import net.dravator.brilenor.injection.module.LongArticleManageViewProvidesFactory;
import net.dravator.brilenor.mvp.contract.LongArticleManageContract;
import net.dravator.brilenor.mvp.model.LiveManageModel;
import net.dravator.brilenor.mvp.model.LiveManageModelFactory;
import net.dravator.brilenor.mvp.presenter.LiveReportPresenter2;
import net.dravator.brilenor.mvp.presenter.LiveReportPresenterFactory;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;

/**
 * Component that builds the presenter graph for ShareDialog from a LongArticleManageModule and an
 * AppComponent; it can only be made through its Builder.
 */
public final class DaggerShareDialogComponent implements ShareDialogInjector {
  /**
   * Holds the LiveManageModel, built once from the config, Gson and Application adapters.
   */
  private Provider<LiveManageModel> modelProvider;

  /**
   * Yields the LongArticleManageContract.Model that the module makes from the cached
   * LiveManageModel.
   */
  private Provider<LongArticleManageContract.Model> presenterProvider;

  /**
   * Yields the module's LongArticleManageContract.View, built once.
   */
  private Provider<LongArticleManageContract.View> adapterProvider;

  /**
   * Each adapter calls the AppComponent afresh on every get(), and nothing it returns is stored
   * here.
   */
  private AppManagerProvider appManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private CoreProvider coreProvider;

  /**
   * Shared by every dialog injected through this component, because DoubleCheck returns the first
   * presenter each time.
   */
  private Provider<LiveReportPresenter2> activityInjectorProvider;

  private DaggerShareDialogComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The fields are assigned in dependency order, since every create call captures providers that
   * must already be set. Swapping presenterProvider and modelProvider, for example, would give the
   * Model factory a null model provider.
   */
  private void initialize(final Builder builder) {

    this.appManagerProvider = new AppManagerProvider(builder.component);

    this.gsonProvider = new GsonProvider(builder.component);

    this.applicationProvider = new ApplicationProvider(builder.component);

    this.modelProvider =
        DoubleCheck.provider(
            LiveManageModelFactory.create(appManagerProvider, gsonProvider, applicationProvider));

    this.presenterProvider =
        DoubleCheck.provider(LongArticleManageModelProvidesFactory.create(builder.module, modelProvider));

    this.adapterProvider = DoubleCheck.provider(LongArticleManageViewProvidesFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.component);

    this.coreProvider = new CoreProvider(builder.component);

    this.activityInjectorProvider =
        DoubleCheck.provider(
            LiveReportPresenterFactory.create(
                presenterProvider,
                adapterProvider,
                errorHandlerProvider,
                applicationProvider,
                coreProvider));
  }

  @Override
  public void inject(ShareDialog dialog) {
    injectDialog(dialog);
  }

  /**
   * The presenter is created on the first call and reused afterwards. inject ignores the returned
   * instance.
   */
  private ShareDialog injectDialog(ShareDialog instance) {
    // The fully qualified name is needed because the simple name ShareDialogInjector here resolves
    // to the interface this class implements in its own package.
    net.dravator.brilenor.mvp.ui.dialog.ShareDialogInjector.injectShareManager(instance, activityInjectorProvider.get());
    return instance;
  }

  public static final class Builder {
    private LongArticleManageModule module;

    private AppComponent component;

    private Builder() {}

    /**
     * The module is checked before the component. A Builder given only a module throws
     * IllegalStateException naming AppComponent with " must be set". Each successful call builds a
     * separate component with fresh cached objects.
     */
    public ShareDialogInjector build() {
      if (module == null) {
        throw new IllegalStateException(LongArticleManageModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShareDialogComponent(this);
    }

    /**
     * A null module throws NullPointerException here, and a second call replaces the first value.
     */
    public Builder module(LongArticleManageModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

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
     * Throws NullPointerException with this message if the AppComponent returns null. The Gson,
     * Application, error handler and cache adapters below repeat the same check.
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
