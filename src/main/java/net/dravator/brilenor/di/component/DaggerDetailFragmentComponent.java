/*
 * Supplies ManuscriptListFragment with a LiveReportPresenter. The presenter is built over a
 * LiveReportModel2 and a view taken from a ViewModule, plus config, Gson, Application, error
 * handler and cache read from an AppComponent. The Builder must hold both inputs before build, and
 * the constructor wires the provider chain once. Every scoped step goes through DoubleCheck, so
 * the first inject builds the whole chain and later injects from the same component reuse its
 * objects.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.ModelFactory;
import net.dravator.brilenor.injection.ScreenViewFactory;
import net.dravator.brilenor.injection.ViewModule;
import net.dravator.brilenor.mvp.contract.LiveContract;
import net.dravator.brilenor.mvp.model.LiveReportModel2;
import net.dravator.brilenor.mvp.model.LiveReportModelFactory2;
import net.dravator.brilenor.mvp.presenter.ContractPresenterFactory;
import net.dravator.brilenor.mvp.presenter.LiveReportPresenter;
import net.dravator.brilenor.mvp.ui.fragment.ManuscriptListFragment;

/**
 * Builds the presenter graph for ManuscriptListFragment (LiveReportPresenter on LiveReportModel2)
 * from a ViewModule and an AppComponent; it can only be made through its Builder.
 */
public final class DaggerDetailFragmentComponent implements DetailFragmentComponent {
  /**
   * Only the presenter provider is stored; the model and view providers stay reachable through the
   * references it captured.
   */
  private Provider<LiveReportPresenter> presenterProvider;

  private DaggerDetailFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are wired from the leaves up (model, contract model, view, presenter) because each
   * captures the ones declared before it; nothing is constructed here, only on the first get.
   */
  private void initialize(final Builder builder) {
    final AppComponent component = builder.appComponent;
    // These AppComponent lookups are unscoped, so each get asks AppComponent again, and a null
    // result throws NullPointerException with this message instead of reaching the model.
    Provider<AppConfig> configProvider =
        () -> Preconditions.checkNotNull(component.getDataManager(), "Cannot return null from a non-@Nullable component method");
    Provider<Gson> gsonProvider =
        () -> Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> applicationProvider =
        () -> Preconditions.checkNotNull(component.getApplication(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> errorHandlerProvider =
        () -> Preconditions.checkNotNull(component.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Provider<AppCache> cacheProvider =
        () -> Preconditions.checkNotNull(component.getCacheService(), "Cannot return null from a non-@Nullable component method");
    final LiveReportModelFactory2 modelFactory =
        LiveReportModelFactory2.create(configProvider, gsonProvider, applicationProvider);
    Provider<LiveReportModel2> modelProvider = DoubleCheck.provider(() -> modelFactory.create());
    // The lambda makes a fresh ModelFactory per call, but DoubleCheck runs it at most once, so
    // provideModel is reached a single time per component.
    Provider<LiveContract.Model> contractModelProvider =
        DoubleCheck.provider(() -> ModelFactory.create(builder.viewModule, modelProvider).provideModel());
    Provider<LiveContract.View2> viewProvider = DoubleCheck.provider(ScreenViewFactory.create(builder.viewModule));
    this.presenterProvider =
        DoubleCheck.provider(
            ContractPresenterFactory.create(
                contractModelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheProvider));
  }

  @Override
  public void inject(ManuscriptListFragment detailFragment) {
    // The first call here triggers construction of the model, view and presenter; any further
    // fragment injected by this component receives that same presenter.
    FragmentMembersInjector.injectPresenter(detailFragment, presenterProvider.get());
  }

  public static final class Builder {
    private ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * ViewModule is checked first, so with neither input set the message names ViewModule; each
     * build yields a separate component with its own presenter.
     */
    public DetailFragmentComponent build() {
      if (viewModule == null) {
        throw new IllegalStateException(ViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDetailFragmentComponent(this);
    }

    /**
     * A null argument fails here rather than at build, and a repeated call keeps the last value.
     */
    public Builder viewModule(ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
