/*
 * Builds the graph that gives a LiveHistoryActivity its LiveListPresenter. Builder takes a
 * ProfileModule and an AppComponent, and build stops with IllegalStateException unless both were
 * set. initialize is called once from the private constructor. It creates adapters over the
 * AppComponent, chains the LiveHistoryModel provider into the contract provider, and hands
 * contract, view, error handler, application and cache providers to the presenter factory.
 * injectMembers gets a presenter from that chain and passes it, with the activity, to
 * BaseActivityInjector.inject.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.ProfileModule;
import net.dravator.brilenor.injection.ProfilePresenterFactory;
import net.dravator.brilenor.injection.ProfileViewFactory;
import net.dravator.brilenor.mvp.contract.LiveListContract;
import net.dravator.brilenor.mvp.model.LiveHistoryModelFactory;
import net.dravator.brilenor.mvp.model.LiveHistoryModel;
import net.dravator.brilenor.mvp.presenter.LiveListPresenter;
import net.dravator.brilenor.mvp.presenter.LiveListPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.LiveHistoryActivity;

/**
 * The cached objects belong to this instance, so activities share a presenter only when injected
 * through the same component.
 */
public final class DaggerLiveHistoryComponent implements LiveHistoryActivityInjector {
    private ConfigProvider configProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Cached by DoubleCheck; the contract factory receives this provider and thus the same
     * LiveHistoryModel on each get.
     */
    private Provider<LiveHistoryModel> modelProvider;

    private Provider<LiveListContract.Model> contractProvider;

    private Provider<LiveListContract.View2> serviceProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private ManagerProvider managerProvider;

    /**
     * After the first get it returns the same LiveListPresenter for every later injection through
     * this component.
     */
    private Provider<LiveListPresenter> presenterProvider;

    private DaggerLiveHistoryComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A factory captures the provider values passed to create, so each field must be assigned
     * before the factory that uses it; placing the contract line above the model line would give
     * ProfilePresenterFactory.create a null provider.
     */
    private void initialize(final Builder builder) {
        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // Model, contract, view and presenter providers are wrapped by DoubleCheck.provider; the
        // app-component adapters read the component on each get.
        this.modelProvider =
                DoubleCheck.provider(LiveHistoryModelFactory.create(configProvider, gsonProvider, applicationProvider));
        // The builder's module and the cached model provider combine here into the
        // LiveListContract.Model provider.
        this.contractProvider = DoubleCheck.provider(ProfilePresenterFactory.create(builder.module, modelProvider));
        // The view provider is derived from the module alone.
        this.serviceProvider = DoubleCheck.provider(ProfileViewFactory.create(builder.module));
        // These adapters feed only the presenter factory and must be set before it.
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.managerProvider = new ManagerProvider(builder.appComponent);
        // Arguments are passed in create's parameter order: contract, view, error handler,
        // application, cache.
        this.presenterProvider =
                DoubleCheck.provider(
                        LiveListPresenterFactory.create(
                                contractProvider,
                                serviceProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                managerProvider));
    }

    @Override
    public void injectMembers(LiveHistoryActivity instance) {
        // Calls injectActivity and discards the activity it returns.
        injectActivity(instance);
    }

    private LiveHistoryActivity injectActivity(LiveHistoryActivity instance) {
        // get is evaluated before BaseActivityInjector.inject, so a null from an AppComponent
        // getter reached by the graph aborts injection with NullPointerException first.
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Adapts getCacheService to Provider<AppCache> without storing the result, so each get calls
     * the component again.
     */
    private static class ManagerProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {
            // Preconditions.checkNotNull throws NullPointerException with this message if the
            // component yields null.
            return Preconditions.checkNotNull(
                    appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for the RxErrorHandler from getErrorHandler.
     */
    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        ErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(
                    appComponent.getErrorHandler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for getApplication, given to both the model factory and the presenter factory.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(
                    appComponent.getApplication(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(
                    appComponent.getGson(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * AppConfig is obtained through getDataManager.
     */
    private static class ConfigProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        ConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppConfig get() {
            return Preconditions.checkNotNull(
                    appComponent.getDataManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Holds both inputs until build; the setters refuse null, and build refuses a value never set.
     */
    public static final class Builder {
        private ProfileModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * module is checked before appComponent, so if both are missing the message names
         * ProfileModule; each successful build gives a new component with fresh caches.
         */
        public LiveHistoryActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(ProfileModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLiveHistoryComponent(this);
        }

        /**
         * Stores the module after passing it through Preconditions.checkNotNull; the last value set
         * before build is the one used.
         */
        public Builder setModule(ProfileModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Stores the AppComponent that every adapter reads; a null argument throws
         * NullPointerException here.
         */
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
