/*
 * Gives FeedbackActivity a FeedbackPresenter over a FeedbackModel, with the contract model and
 * view produced from a SearchModule and shared services read from an AppComponent. Build needs
 * both inputs, and the constructor wires the provider chain. injectMembers then hands the activity
 * its presenter through BaseActivityInjector. All four stored providers are wrapped in
 * DoubleCheck, so one component creates each of those objects at most once.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.SearchModelFactory;
import net.dravator.brilenor.injection.SearchModule;
import net.dravator.brilenor.injection.SearchViewFactory;
import net.dravator.brilenor.mvp.contract.FeedbackContract;
import net.dravator.brilenor.mvp.model.FeedbackModel;
import net.dravator.brilenor.mvp.model.FeedbackModelFactory;
import net.dravator.brilenor.mvp.presenter.FeedbackPresenter;
import net.dravator.brilenor.mvp.presenter.FeedbackPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.FeedbackActivity;

/**
 * Builds the FeedbackPresenter graph for FeedbackActivity from an AppComponent and a SearchModule.
 */
public final class DaggerFeedbackActivityComponent implements FeedbackActivityInjector {
  /**
   * Intermediate providers are kept as fields, though only presenterProvider is read after
   * initialize.
   */
  private Provider<FeedbackModel> modelProvider;

  private Provider<FeedbackContract.Model> contractModelProvider;

  private Provider<FeedbackContract.View2> viewProvider;

  private Provider<FeedbackPresenter> presenterProvider;

  private DaggerFeedbackActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here because every provider must already exist when the next one captures it; no
   * object is created until the first injectMembers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    final AppComponent component = builder.appComponent;
    // These five lambdas are unscoped: each get reads AppComponent again and throws
    // NullPointerException with this message if the accessor returns null.
    Provider<AppConfig> dataManagerProvider = () -> Preconditions.checkNotNull(component.getDataManager(), "Cannot return null from a non-@Nullable component method");
    Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(component.getApplication(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> errorHandlerProvider = () -> Preconditions.checkNotNull(component.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Provider<AppCache> cacheProvider = () -> Preconditions.checkNotNull(component.getCacheService(), "Cannot return null from a non-@Nullable component method");

    this.modelProvider = DoubleCheck.provider(FeedbackModelFactory.create(dataManagerProvider, gsonProvider, applicationProvider));
    // The contract model and the view both come from the same SearchModule instance, so that one
    // module shapes both sides the presenter talks to.
    this.contractModelProvider = DoubleCheck.provider(SearchModelFactory.create(builder.module, modelProvider));
    this.viewProvider = DoubleCheck.provider(SearchViewFactory.create(builder.module));
    this.presenterProvider = DoubleCheck.provider(FeedbackPresenterFactory.create(
        contractModelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheProvider));
  }

  @Override
  public void injectMembers(FeedbackActivity activity) {
    // The first call runs the chain from FeedbackModel up to the presenter; later calls, for this
    // or another activity, reuse that presenter.
    BaseActivityInjector.inject(activity, presenterProvider.get());
  }

  public static final class Builder {
    private SearchModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * SearchModule is checked before AppComponent, so it is the one named when both are missing;
     * each build gives an independent component.
     */
    public FeedbackActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(SearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackActivityComponent(this);
    }

    /**
     * Rejects null immediately; calling again replaces the earlier module.
     */
    public Builder searchModule(SearchModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
