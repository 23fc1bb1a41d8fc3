/*
 * Builds the object graph that gives a HomeFragment its NotifyPresenter2. Builder collects a
 * SearchModule2 and an AppComponent, and build refuses to continue unless both are set. The
 * private constructor then wires the providers once. Five adapters read config, Gson, application,
 * error handler and cache from the AppComponent. The model provider feeds the contract provider,
 * and the contract, view, error handler, application and cache providers feed the presenter
 * provider. injectMembers asks the presenter provider for an instance and hands it, with the
 * fragment, to FragmentMembersInjector; initialize itself calls no get.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.SearchModule2;
import net.dravator.brilenor.injection.SearchPresenterFactory;
import net.dravator.brilenor.injection.SearchViewFactory2;
import net.dravator.brilenor.mvp.contract.ShareInventoryContract;
import net.dravator.brilenor.mvp.model.NotifyModel;
import net.dravator.brilenor.mvp.model.NotifyModelFactory;
import net.dravator.brilenor.mvp.presenter.NotifyPresenter2;
import net.dravator.brilenor.mvp.presenter.NotifyPresenterFactory2;
import net.dravator.brilenor.mvp.ui.fragment.HomeFragment;

/**
 * One instance of this class owns one set of cached providers, so everything DoubleCheck caches is
 * shared only by injections made through the same component.
 */
public final class DaggerHomeFragmentComponent implements HomeFragmentInjector {
    /**
     * Read only by the model factory, which gets the AppConfig through it.
     */
    private ConfigProvider configProvider;

    private GsonProvider gsonProvider;

    /**
     * Handed to both the model factory and the presenter factory, so both draw on
     * AppComponent.getApplication.
     */
    private ApplicationProvider applicationProvider;

    private Provider<NotifyModel> modelProvider;

    private Provider<ShareInventoryContract.Model> contractProvider;

    private Provider<ShareInventoryContract.View2> serviceProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private ManagerProvider managerProvider;

    /**
     * Top of the graph: after its first get, DoubleCheck hands the same NotifyPresenter2 to every
     * later injection through this component.
     */
    private Provider<NotifyPresenter2> presenterProvider;

    private DaggerHomeFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each factory receives the current value of the fields passed to it, so a provider must be
     * assigned before any factory that takes it; moving the model line below the contract line
     * would pass null to SearchPresenterFactory.create.
     */
    private void initialize(final Builder builder) {
        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The model, contract, view and presenter providers are wrapped by DoubleCheck.provider,
        // while the app-component adapters are not and read the component on every get.
        this.modelProvider = DoubleCheck.provider(NotifyModelFactory.create(configProvider, gsonProvider, applicationProvider));
        // The builder's module and the cached model provider both go to
        // SearchPresenterFactory.create, whose result is typed as the ShareInventoryContract.Model
        // provider.
        this.contractProvider = DoubleCheck.provider(SearchPresenterFactory.create(builder.module, modelProvider));
        // The view provider takes only the module and nothing from the AppComponent.
        this.serviceProvider = DoubleCheck.provider(SearchViewFactory2.create(builder.module));
        // Both adapters must exist before the presenter factory below, which is their only user
        // here.
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.managerProvider = new ManagerProvider(builder.appComponent);
        // The five providers are passed in the order the factory's create takes them: contract,
        // view, error handler, application, cache.
        this.presenterProvider =
                DoubleCheck.provider(
                        NotifyPresenterFactory2.create(
                                contractProvider,
                                serviceProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                managerProvider));
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // The instance returned by injectFragment is dropped; the call matters only for its side
        // effect.
        injectFragment(instance);
    }

    private HomeFragment injectFragment(HomeFragment instance) {
        // presenterProvider.get() is evaluated before FragmentMembersInjector.injectPresenter is
        // called, so if a get in the graph reaches an adapter whose getter returns null, the
        // NullPointerException is thrown before the fragment is handed over.
        FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Adapts AppComponent.getCacheService to Provider<AppCache>; it keeps no value of its own, so
     * each get calls the component again.
     */
    private static class ManagerProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {
            // Preconditions.checkNotNull throws NullPointerException with this message when the
            // component returns null, so no null from the component is handed on.
            return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter shape for the RxErrorHandler returned by getErrorHandler.
     */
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

    /**
     * The AppConfig here comes from getDataManager, not from a getter named after the config type.
     */
    private static class ConfigProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        ConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppConfig get() {
            return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Holds the two inputs until build; the setters reject null at once, while build catches a
     * setter that was never called.
     */
    public static final class Builder {
        private SearchModule2 module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * module is checked before appComponent, so with neither set the exception names
         * SearchModule2; each successful build makes a new component with its own cached
         * providers.
         */
        public HomeFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(SearchModule2.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerHomeFragmentComponent(this);
        }

        public Builder setModule(SearchModule2 module) {
            // The value passes through Preconditions.checkNotNull before it is stored; build only
            // checks whether a value was ever stored.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * A null argument fails here with NullPointerException rather than later in build.
         */
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
