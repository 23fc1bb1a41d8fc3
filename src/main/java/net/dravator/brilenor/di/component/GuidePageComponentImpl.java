/*
 * Wires GuidePageActivity to a GuidePagePresenter over a GuidePageModel, with the contract model
 * and view produced from a VideoModule and services read from an AppComponent. The Builder must
 * hold both inputs, and the constructor wires the chain. injectMembers hands over the presenter
 * through BaseActivityInjector. Scoped steps go through DoubleCheck, so a component makes each
 * model, view and presenter only once, on first use.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.FavoritePresenterFactory;
import net.dravator.brilenor.injection.FavoriteViewFactory;
import net.dravator.brilenor.injection.VideoModule;
import net.dravator.brilenor.mvp.contract.GuidePageContract;
import net.dravator.brilenor.mvp.model.GuidePageModel;
import net.dravator.brilenor.mvp.model.GuidePageModelFactory;
import net.dravator.brilenor.mvp.presenter.GuidePagePresenter;
import net.dravator.brilenor.mvp.presenter.GuidePagePresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.GuidePageActivity;

/**
 * Wires GuidePageActivity with a GuidePagePresenter over a GuidePageModel, from an AppComponent
 * and a VideoModule.
 */
public final class GuidePageComponentImpl implements GuidePageActivityInjector {
  /**
   * The only stored provider, read on every injectMembers.
   */
  private Provider<GuidePagePresenter> presenterProvider;

  private GuidePageComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds from the model up to the presenter, each step capturing the providers above it; nothing
   * is constructed until the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // Unscoped wrappers re-read AppComponent on each get and throw NullPointerException with this
    // message if an accessor returns null.
    Provider<AppConfig> appConfigProvider = () -> Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> errorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Provider<AppCache> appCacheProvider = () -> Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");

    Provider<GuidePageModel> modelProvider =
        DoubleCheck.provider(GuidePageModelFactory.create(appConfigProvider, gsonProvider, applicationProvider));
    // The contract model is produced by FavoritePresenterFactory from the VideoModule and the
    // single GuidePageModel; the view on the next line comes from the same module.
    Provider<GuidePageContract.Model> contractModelProvider =
        DoubleCheck.provider(FavoritePresenterFactory.create(builder.videoModule, modelProvider));
    Provider<GuidePageContract.View2> viewProvider =
        DoubleCheck.provider(FavoriteViewFactory.create(builder.videoModule));
    this.presenterProvider =
        DoubleCheck.provider(GuidePagePresenterFactory.create(contractModelProvider, viewProvider, errorHandlerProvider, applicationProvider, appCacheProvider));
  }

  @Override
  public void injectMembers(GuidePageActivity activity) {
    // The first call runs the whole chain; any later activity injected by this component receives
    // that same presenter.
    BaseActivityInjector.inject(activity, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private VideoModule videoModule;

    private Builder() {}

    /**
     * VideoModule is checked before AppComponent, so it is named when both are missing; every
     * build yields an independent component.
     */
    public GuidePageActivityInjector build() {
      if (videoModule == null) {
        throw new IllegalStateException(VideoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new GuidePageComponentImpl(this);
    }

    /**
     * Only stores the AppComponent, rejecting null at once; the component's own initialize runs
     * later, when build constructs the component.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder videoModule(VideoModule videoModule) {
      this.videoModule = Preconditions.checkNotNull(videoModule);
      return this;
    }
  }
}
