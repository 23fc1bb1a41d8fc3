/*
 * Builds a LiveCreatePresenter for PrepareLiveFragment and injects it through
 * FragmentMembersInjector. Five bridge providers read shared objects from an AppComponent. A
 * LiveEditModel and two HistoryModule-made contract objects are layered on those bridges, and
 * LiveCreatePresenterFactory joins them all. The Builder must receive both the AppComponent and
 * the HistoryModule before build(), and the constructor links every provider once; the cached
 * objects are built only when inject() first asks for the presenter.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.HistoryModule;
import net.dravator.brilenor.mvp.contract.LiveAddContract;
import net.dravator.brilenor.mvp.model.LiveEditModel;
import net.dravator.brilenor.mvp.model.LiveEditModelFactory;
import net.dravator.brilenor.mvp.presenter.LiveCreatePresenter;
import net.dravator.brilenor.mvp.presenter.LiveCreatePresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.PrepareLiveFragment;
import net.dravator.brilenor.injection.HistoryPresenterFactory;
import net.dravator.brilenor.injection.HistoryViewFactory;

public final class DaggerPrepareLiveFragmentComponent implements PrepareLiveFragmentInjector {
  /**
   * Wrapped in DoubleCheck, so one component instance yields a single LiveEditModel and every
   * later get() returns that same object.
   */
  private Provider<LiveEditModel> modelProvider;

  /**
   * Supplies the LiveAddContract.LiveAddModel that HistoryPresenterFactory makes from the module
   * and the cached model provider; also one per component.
   */
  private Provider<LiveAddContract.LiveAddModel> presenterProvider;

  /**
   * Supplies the LiveAddContract.LiveAddView that HistoryViewFactory makes from the module alone;
   * one per component.
   */
  private Provider<LiveAddContract.LiveAddView> repositoryProvider;

  /**
   * This and the next four bridges are not cached: every get() asks the AppComponent again.
   */
  private ServiceProvider serviceProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private CommonServiceProvider commonServiceProvider;

  private Provider<LiveCreatePresenter> presenterFactoryProvider;

  /**
   * Private, so only Builder.build() can construct the component, and only after its null checks.
   */
  private DaggerPrepareLiveFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The bridges must be assigned before the factories below, because create() receives the field
    // values at that moment; a bridge assigned later would be passed as null.
    this.serviceProvider = new ServiceProvider(builder.applicationComponent);

    this.gsonProvider = new GsonProvider(builder.applicationComponent);

    this.applicationProvider = new ApplicationProvider(builder.applicationComponent);

    this.modelProvider =
        DoubleCheck.provider(
            LiveEditModelFactory.create(
                serviceProvider,
                gsonProvider,
                applicationProvider));

    // Depends on modelProvider, so it has to come after the model assignment; builder.module is
    // known non-null here.
    this.presenterProvider =
        DoubleCheck.provider(
            HistoryPresenterFactory.create(
                builder.module,
                modelProvider));

    this.repositoryProvider =
        DoubleCheck.provider(
            HistoryViewFactory.create(
                builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.applicationComponent);

    this.commonServiceProvider = new CommonServiceProvider(builder.applicationComponent);

    // Needs both contract providers plus the error handler, application and cache bridges, so it
    // is linked last; applicationProvider is the same bridge the model factory got.
    this.presenterFactoryProvider =
        DoubleCheck.provider(
            LiveCreatePresenterFactory.create(
                presenterProvider,
                repositoryProvider,
                errorHandlerProvider,
                applicationProvider,
                commonServiceProvider));
  }

  @Override
  public void inject(PrepareLiveFragment fragment) {
    injectPrepareLiveFragment(fragment);
  }

  private PrepareLiveFragment injectPrepareLiveFragment(PrepareLiveFragment instance) {
    // The first call makes the cached provider create its LiveCreatePresenter; later calls on the
    // same component return that same presenter, so two fragments injected by one component would
    // share it.
    FragmentMembersInjector.injectPresenter(instance, presenterFactoryProvider.get());
    return instance;
  }

  /**
   * Each setter throws NullPointerException at once on a null argument, and build() throws
   * IllegalStateException if either value was never set.
   */
  public static final class Builder {
    private AppComponent applicationComponent;

    private HistoryModule module;

    private Builder() {}

    public PrepareLiveFragmentInjector build() {
      // The module is checked first, so with neither value set the message names HistoryModule.
      if (module == null) {
        throw new IllegalStateException(HistoryModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPrepareLiveFragmentComponent(this);
    }

    public Builder module(HistoryModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class ServiceProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      // Throws NullPointerException with this message if getDataManager() returns null, so a
      // missing AppConfig fails on the first use of this bridge.
      return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CommonServiceProvider implements Provider<AppCache> {
    private final AppComponent appComponent;

    CommonServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppCache get() {
      return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
