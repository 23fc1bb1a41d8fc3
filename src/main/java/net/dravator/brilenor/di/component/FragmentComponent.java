/*
 * Wires CorrespondentApplicationFragment to a NotifyPresenter over a NotifyModel3, whose contract
 * model and view come from a ChannelModule and whose services come from an AppComponent. Build
 * requires both inputs, and the constructor sets up the provider chain. inject then passes the
 * presenter through FragmentMembersInjector. The stored providers are DoubleCheck-wrapped, so each
 * object is made once per component, on the first inject.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.ChannelModule;
import net.dravator.brilenor.injection.ChannelModelFactory;
import net.dravator.brilenor.injection.ChannelViewFactory;
import net.dravator.brilenor.mvp.contract.CorrespondentContract;
import net.dravator.brilenor.mvp.model.NotifyModel3;
import net.dravator.brilenor.mvp.presenter.NotifyPresenter;
import net.dravator.brilenor.mvp.presenter.NotifyPresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.CorrespondentApplicationFragment;

/**
 * Builds the presenter graph for CorrespondentApplicationFragment from a ChannelModule and an AppComponent; it can only be made
 * through its Builder.
 */
@SuppressWarnings("unchecked")
public final class FragmentComponent implements TaskFragmentComponent {
  private Provider<NotifyModel3> modelProvider;

  private Provider<CorrespondentContract.Model> contractModelProvider;

  private Provider<CorrespondentContract.View2> viewProvider;

  private Provider<NotifyPresenter> presenterProvider;

  private FragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model is built first because the contract model captures it; the error handler,
   * Application and cache providers are declared afterwards since only the presenter uses them.
   */
  private void initialize(final Builder builder) {
    final AppComponent component = builder.component;
    // NotifyModel3 is constructed directly in the lambda, so its three AppComponent lookups happen
    // only when the model is first requested; getApplication is read here separately from
    // applicationProvider.
    this.modelProvider =
        DoubleCheck.provider(
            () ->
                new NotifyModel3(
                    Preconditions.checkNotNull(component.getDataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(component.getApplication(), "Cannot return null from a non-@Nullable component method")));
    // The contract model and the view both come from the same ChannelModule instance.
    this.contractModelProvider = DoubleCheck.provider(ChannelModelFactory.create(builder.module, modelProvider));
    this.viewProvider = DoubleCheck.provider(ChannelViewFactory.create(builder.module));
    // Unscoped: each get re-reads AppComponent and throws NullPointerException with this message
    // if the accessor returns null.
    Provider<RxErrorHandler> errorHandlerProvider =
        () -> Preconditions.checkNotNull(component.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> applicationProvider =
        () -> Preconditions.checkNotNull(component.getApplication(), "Cannot return null from a non-@Nullable component method");
    Provider<AppCache> cacheProvider =
        () -> Preconditions.checkNotNull(component.getCacheService(), "Cannot return null from a non-@Nullable component method");
    // The factory result is cast to raw Provider and assigned to Provider<NotifyPresenter>, an
    // unchecked conversion covered by the class-level suppression, so no type check happens at
    // this point.
    this.presenterProvider =
        DoubleCheck.provider(
            (Provider) NotifyPresenterFactory.create(
                contractModelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheProvider));
  }

  @Override
  public void inject(CorrespondentApplicationFragment fragment) {
    // The first call triggers model, view and presenter creation; later fragments injected by this
    // component share that presenter.
    FragmentMembersInjector.injectPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private ChannelModule module;

    private AppComponent component;

    private Builder() {}

    /**
     * Returns the concrete class, not TaskFragmentComponent; ChannelModule is checked before
     * AppComponent.
     */
    public FragmentComponent build() {
      if (module == null) {
        throw new IllegalStateException(ChannelModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponent(this);
    }

    public Builder channelModule(ChannelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Only stores the AppComponent, rejecting null at once; it does not run the component's own
     * initialize, which happens when build constructs the component.
     */
    public Builder initialize(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
