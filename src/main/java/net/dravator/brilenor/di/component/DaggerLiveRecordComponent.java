/*
 * Builds the graph that gives a LiveRecordActivity its LiveRecordPresenter. Builder gathers a
 * NoticeModule and an AppComponent, and build throws IllegalStateException if either is missing.
 * initialize runs once from the private constructor. It creates AppComponent adapters, chains the
 * LiveControlModel provider into the LivePlayerContract.Model provider, and passes contract, view,
 * error handler, application and cache providers to the presenter factory. The entry method here
 * is inject, not injectMembers; it takes a presenter from that chain and hands it, with the
 * activity, to BaseActivityInjector.inject.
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

import net.dravator.brilenor.injection.NoticeModule;
import net.dravator.brilenor.injection.NoticePresenterFactory;
import net.dravator.brilenor.injection.NoticeViewFactory;
import net.dravator.brilenor.mvp.contract.LivePlayerContract;
import net.dravator.brilenor.mvp.model.LiveControlModelFactory;
import net.dravator.brilenor.mvp.model.LiveControlModel;
import net.dravator.brilenor.mvp.presenter.LiveRecordPresenter;
import net.dravator.brilenor.mvp.presenter.LiveRecordPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.LiveRecordActivity;

/**
 * Each instance owns its own cached providers, so a second component built from the same inputs
 * creates its own presenter.
 */
public final class DaggerLiveRecordComponent implements LiveRecordActivityInjector {
    private ConfigProvider configProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Cached by DoubleCheck, so the contract factory is handed one LiveControlModel for the life
     * of this component.
     */
    private Provider<LiveControlModel> modelProvider;

    private Provider<LivePlayerContract.Model> contractProvider;

    private Provider<LivePlayerContract.View2> serviceProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private ManagerProvider managerProvider;

    /**
     * After the first get it keeps returning the same LiveRecordPresenter to every activity
     * injected through this component.
     */
    private Provider<LiveRecordPresenter> presenterProvider;

    private DaggerLiveRecordComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each factory captures the field values current at its create call, so assignments follow
     * dependency order; moving the contract line above the model line would pass null to
     * NoticePresenterFactory.create.
     */
    private void initialize(final Builder builder) {
        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The model is built from config, Gson and application; the model, contract, view and
        // presenter providers are wrapped by DoubleCheck.provider.
        this.modelProvider =
                DoubleCheck.provider(LiveControlModelFactory.create(configProvider, gsonProvider, applicationProvider));
        // The builder's module and the cached model provider meet here in
        // NoticePresenterFactory.create.
        this.contractProvider = DoubleCheck.provider(NoticePresenterFactory.create(builder.module, modelProvider));
        // The view provider uses only the module.
        this.serviceProvider = DoubleCheck.provider(NoticeViewFactory.create(builder.module));
        // These two adapters are consumed only by the presenter factory and must precede it.
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.managerProvider = new ManagerProvider(builder.appComponent);
        // The five providers follow create's parameter order: contract, view, error handler,
        // application, cache.
        this.presenterProvider =
                DoubleCheck.provider(
                        LiveRecordPresenterFactory.create(
                                contractProvider,
                                serviceProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                managerProvider));
    }

    @Override
    public void inject(LiveRecordActivity instance) {
        // Delegates to injectActivity and ignores the returned activity.
        injectActivity(instance);
    }

    private LiveRecordActivity injectActivity(LiveRecordActivity instance) {
        // The presenter is fetched first, so a NullPointerException from a null AppComponent
        // getter the graph reaches stops injection before BaseActivityInjector.inject runs.
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Adapts getCacheService to Provider<AppCache>; nothing is stored, so each get asks the
     * component again.
     */
    private static class ManagerProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {
            // checkNotNull throws NullPointerException with this message when the component
            // returns null.
            return Preconditions.checkNotNull(
                    appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for the RxErrorHandler returned by getErrorHandler.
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
     * Adapter for getApplication, shared by the model and presenter factories.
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
     * Supplies AppConfig through the component's getDataManager.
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
     * Keeps both inputs until build; each setter refuses null, and build refuses an input that was
     * never set.
     */
    public static final class Builder {
        private NoticeModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * module is checked first, so with neither input set the message names NoticeModule; every
         * successful build returns a new component with empty caches.
         */
        public LiveRecordActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(NoticeModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLiveRecordComponent(this);
        }

        /**
         * Stores the module after passing it through Preconditions.checkNotNull and returns the
         * builder so calls can be chained.
         */
        public Builder setModule(NoticeModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * A null argument fails here with NullPointerException, and a later call replaces an
         * earlier AppComponent.
         */
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
