/*
 * Wires FindOrgSearchFragment to an OrgApplicationPresenter over an OrgApplicationModel, with the
 * contract model and view produced from a TopicModule and shared services read from an
 * AppComponent. Build needs both inputs, and the constructor sets up the chain once. inject passes
 * the presenter through FragmentMembersInjector. Every stored provider is wrapped in DoubleCheck,
 * so each object is created at most once per component, lazily on the first inject.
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

import net.dravator.brilenor.injection.TopicModule;
import net.dravator.brilenor.injection.TopicModelFactory;
import net.dravator.brilenor.injection.TopicViewFactory;
import net.dravator.brilenor.mvp.contract.OrgApplicationContract;
import net.dravator.brilenor.mvp.model.OrgApplicationModel;
import net.dravator.brilenor.mvp.presenter.OrgApplicationPresenter;
import net.dravator.brilenor.mvp.presenter.OrgApplicationPresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.FindOrgSearchFragment;

/**
 * Builds the presenter graph for FindOrgSearchFragment from a TopicModule and an AppComponent; it can only be made
 * through its Builder.
 */
@SuppressWarnings("unchecked")
public final class FragmentComponentImpl implements FindOrgSearchFragmentInjector {
  private Provider<OrgApplicationModel> modelProvider;

  private Provider<OrgApplicationContract.Model> contractModelProvider;

  private Provider<OrgApplicationContract.View2> viewProvider;

  private Provider<OrgApplicationPresenter> presenterProvider;

  private FragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model provider must exist before the contract model captures it; the service providers
   * come after because only the presenter needs them.
   */
  private void initialize(final Builder builder) {
    final AppComponent component = builder.component;
    // OrgApplicationModel is constructed inside the lambda, so its three AppComponent lookups wait
    // until the model is first needed, and any null among them throws NullPointerException with
    // this message.
    this.modelProvider =
        DoubleCheck.provider(
            () ->
                new OrgApplicationModel(
                    Preconditions.checkNotNull(component.getDataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(component.getApplication(), "Cannot return null from a non-@Nullable component method")));
    // TopicModule adapts the single model into the contract model and, on the next line, also
    // supplies the view.
    this.contractModelProvider = DoubleCheck.provider(TopicModelFactory.create(builder.module, modelProvider));
    this.viewProvider = DoubleCheck.provider(TopicViewFactory.create(builder.module));
    // Unscoped wrappers: each get goes back to AppComponent rather than caching.
    Provider<RxErrorHandler> errorHandlerProvider =
        () -> Preconditions.checkNotNull(component.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> applicationProvider =
        () -> Preconditions.checkNotNull(component.getApplication(), "Cannot return null from a non-@Nullable component method");
    Provider<AppCache> cacheProvider =
        () -> Preconditions.checkNotNull(component.getCacheService(), "Cannot return null from a non-@Nullable component method");
    // The raw Provider cast makes the assignment to Provider<OrgApplicationPresenter> an unchecked
    // conversion under the class-level suppression, with no type check at this point.
    this.presenterProvider =
        DoubleCheck.provider(
            (Provider) OrgApplicationPresenterFactory.create(
                contractModelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheProvider));
  }

  @Override
  public void inject(FindOrgSearchFragment fragment) {
    // The first call builds the whole chain; later fragments injected by this component get the
    // same presenter.
    FragmentMembersInjector.injectPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private TopicModule module;

    private AppComponent component;

    private Builder() {}

    /**
     * Returns the concrete class rather than the interface; TopicModule is checked before
     * AppComponent, so it is named when both are missing.
     */
    public FragmentComponentImpl build() {
      if (module == null) {
        throw new IllegalStateException(TopicModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponentImpl(this);
    }

    public Builder topicModule(TopicModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Only stores the AppComponent, rejecting null at once; the component's own initialize runs
     * later, when build constructs the component.
     */
    public Builder initialize(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
