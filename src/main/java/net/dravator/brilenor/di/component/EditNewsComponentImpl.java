/*
 * Gives EditNewsActivity a ManuscriptPublishPresenter. Its model is a LiveModel adapted to
 * PublishContract.Model through a PhotoModule, which also supplies the view, while config, Gson,
 * Application, error handler and cache come from an AppComponent. The Builder must hold both
 * inputs, and construction wires the providers once. Because each scoped step goes through
 * DoubleCheck, one component builds each model, view and presenter a single time.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.PhotoModelFactory;
import net.dravator.brilenor.injection.PhotoModule;
import net.dravator.brilenor.injection.PhotoViewFactory;
import net.dravator.brilenor.mvp.contract.PublishContract;
import net.dravator.brilenor.mvp.model.LiveModel;
import net.dravator.brilenor.mvp.model.LiveModelFactory;
import net.dravator.brilenor.mvp.presenter.ManuscriptPublishPresenter;
import net.dravator.brilenor.mvp.presenter.ManuscriptPublishPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.EditNewsActivity;

/**
 * Builds the ManuscriptPublishPresenter graph for EditNewsActivity from an AppComponent and a
 * PhotoModule.
 */
public final class EditNewsComponentImpl implements EditNewsActivityInjector {
  /**
   * The only stored provider; injectMembers reads it on every call.
   */
  private Provider<ManuscriptPublishPresenter> presenterProvider;

  private EditNewsComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires providers from the LiveModel up to the presenter, each capturing those above it; objects
   * are created lazily on the first injectMembers, not here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    final AppComponent app = builder.appComponent;
    // Unscoped wrappers re-read AppComponent on every get and throw NullPointerException with this
    // message if an accessor returns null.
    Provider<AppConfig> appConfigProvider = () -> Preconditions.checkNotNull(app.getDataManager(), "Cannot return null from a non-@Nullable component method");
    Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(app.getGson(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(app.getApplication(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> errorHandlerProvider = () -> Preconditions.checkNotNull(app.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Provider<AppCache> appCacheProvider = () -> Preconditions.checkNotNull(app.getCacheService(), "Cannot return null from a non-@Nullable component method");

    Provider<LiveModel> liveModelProvider =
        DoubleCheck.provider(LiveModelFactory.create(appConfigProvider, gsonProvider, applicationProvider));
    // The PhotoModule turns the single LiveModel into the contract model, and the next step takes
    // the view from that same module.
    Provider<PublishContract.Model> modelProvider =
        DoubleCheck.provider(PhotoModelFactory.create(builder.photoModule, liveModelProvider));
    Provider<PublishContract.View> viewProvider =
        DoubleCheck.provider(PhotoViewFactory.create(builder.photoModule));
    // The presenter receives both the contract model and the raw services, and DoubleCheck keeps
    // it to one instance per component.
    this.presenterProvider =
        DoubleCheck.provider(
            ManuscriptPublishPresenterFactory.create(
                modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appCacheProvider));
  }

  @Override
  public void injectMembers(EditNewsActivity activity) {
    // The first call builds the whole chain; repeated calls, on this activity or another, get the
    // same presenter.
    BaseActivityInjector.inject(activity, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private PhotoModule photoModule;

    private Builder() {}

    /**
     * PhotoModule is checked before AppComponent whatever order the setters were called in, so it
     * is named first when both are missing.
     */
    public EditNewsActivityInjector build() {
      if (photoModule == null) {
        throw new IllegalStateException(PhotoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new EditNewsComponentImpl(this);
    }

    /**
     * Rejects null at once; the last value set wins.
     */
    public Builder photoModule(PhotoModule photoModule) {
      this.photoModule = Preconditions.checkNotNull(photoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
