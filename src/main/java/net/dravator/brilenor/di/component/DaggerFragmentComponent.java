/*
 * Builds the presenter for SelectExecutorFragment and injects it into the fragment. The Builder
 * takes a SelectExecutorModule and an AppComponent. initialize then links providers in a chain:
 * the AppComponent's shared services feed the OrgAccountModel, which feeds the module's Model
 * binding, and that binding joins the View2 binding in OrgAccountPresenter2. inject hands the
 * resulting presenter to the fragment. Every link except the AppComponent adapters is wrapped in
 * DoubleCheck, so each object is created at most once per component instance and only when it is
 * first requested.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.di.module.SelectExecutorModelFactory;
import net.dravator.brilenor.di.module.SelectExecutorModule;
import net.dravator.brilenor.di.module.SelectExecutorViewFactory;
import net.dravator.brilenor.mvp.contract.OrgAccountContract2;
import net.dravator.brilenor.mvp.model.OrgAccountModel;
import net.dravator.brilenor.mvp.model.OrgAccountModelFactory;
import net.dravator.brilenor.mvp.presenter.OrgAccountPresenter2;
import net.dravator.brilenor.mvp.presenter.OrgAccountPresenterFactory2;
import net.dravator.brilenor.mvp.ui.fragment.SelectExecutorFragment;

/**
 * Instances come only from Builder.build(), because the constructor is private and builder() is
 * the only public entry point.
 */
public final class DaggerFragmentComponent implements HomeFragmentInjector2 {
  /**
   * Holds the single OrgAccountModel made from the config, Gson and Application adapters.
   */
  private Provider<OrgAccountModel> modelProvider;

  /**
   * Yields the OrgAccountContract2.Model that the module builds from the cached OrgAccountModel.
   */
  private Provider<OrgAccountContract2.Model> presenterProvider;

  private Provider<OrgAccountContract2.View2> adapterProvider;

  /**
   * The adapters below cache nothing and ask the AppComponent again on every get(), so whether
   * these services are shared is up to the AppComponent, not this class.
   */
  private AppManagerProvider appManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private CoreProvider coreProvider;

  /**
   * Because of DoubleCheck, two fragments injected through the same component receive the same
   * OrgAccountPresenter2 instance.
   */
  private Provider<OrgAccountPresenter2> activityInjectorProvider;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow dependency order. A create call placed before the field it reads is
   * assigned would receive null. So the adapters come first, then the model, then the module's
   * Model and View2, and the presenter last.
   */
  private void initialize(final Builder builder) {

    this.appManagerProvider = new AppManagerProvider(builder.component);

    this.gsonProvider = new GsonProvider(builder.component);

    this.applicationProvider = new ApplicationProvider(builder.component);

    this.modelProvider =
        DoubleCheck.provider(
            OrgAccountModelFactory.create(
                appManagerProvider, gsonProvider, applicationProvider));

    this.presenterProvider =
        DoubleCheck.provider(SelectExecutorModelFactory.create(builder.module, modelProvider));

    this.adapterProvider = DoubleCheck.provider(SelectExecutorViewFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.component);

    this.coreProvider = new CoreProvider(builder.component);

    this.activityInjectorProvider =
        DoubleCheck.provider(
            OrgAccountPresenterFactory2.create(
                presenterProvider,
                adapterProvider,
                errorHandlerProvider,
                applicationProvider,
                coreProvider));
  }

  @Override
  public void inject(SelectExecutorFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * The first get() creates the presenter and later calls return the cached one. The returned
   * instance is ignored by inject.
   */
  private SelectExecutorFragment injectFragment(SelectExecutorFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, activityInjectorProvider.get());
    return instance;
  }

  /**
   * Both inputs are required, and build() checks them, so a missing one fails when the component
   * is built rather than during injection.
   */
  public static final class Builder {
    private SelectExecutorModule module;

    private AppComponent component;

    private Builder() {}

    /**
     * For example, builder().component(c).build() with no module throws IllegalStateException
     * whose message is SelectExecutorModule's canonical name plus " must be set". Each successful
     * call creates a new component with its own cached objects.
     */
    public HomeFragmentInjector2 build() {
      if (module == null) {
        throw new IllegalStateException(SelectExecutorModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder module(SelectExecutorModule module) {
      // A null argument throws NullPointerException right here. Calling the setter again replaces
      // the earlier module.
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
     * A null from the AppComponent becomes a NullPointerException carrying this message instead of
     * being passed to a factory. The other adapters below follow the same rule.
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
