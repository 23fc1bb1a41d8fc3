/*
 * Supplies ToBeCompletedTaskActivity with a HomeTaskListPresenter made by AuthPresenterFactory,
 * built over an UncompletedTaskModel that OrgUserModelFactory2 creates. A Builder must be given a
 * ToBeCompletedTaskModule and an AppComponent, build checks both, and initialize links the
 * providers without building anything. Adapter classes fetch the AppConfig, Gson, Application,
 * RxErrorHandler and AppCache from the AppComponent per call and throw on null. DoubleCheck keeps
 * one model, one HomeTaskListContract Model and View2, and one presenter per component, all
 * created when inject first asks for the presenter.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.di.module.ProvideToBeCompletedTaskModelFactory;
import net.dravator.brilenor.di.module.ProvideToBeCompletedTaskViewFactory;
import net.dravator.brilenor.di.module.ToBeCompletedTaskModule;
import net.dravator.brilenor.mvp.contract.HomeTaskListContract;
import net.dravator.brilenor.mvp.model.OrgUserModelFactory2;
import net.dravator.brilenor.mvp.model.UncompletedTaskModel;
import net.dravator.brilenor.mvp.presenter.AuthPresenterFactory;
import net.dravator.brilenor.mvp.presenter.HomeTaskListPresenter;
import net.dravator.brilenor.mvp.ui.activity.ToBeCompletedTaskActivity;

public final class DaggerToBeCompletedTaskComponent implements ToBeCompletedTaskActivityInjector {


    /**
     * Callable only from Builder.build, after both required inputs have been verified.
     */
    private DaggerToBeCompletedTaskComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Set the module and the AppComponent on the returned builder, then call build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Pass-through adapters; they hold only the AppComponent and re-read it on each get.
     */
    private SdkProvider sdkProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Typed as UncompletedTaskModel, although OrgUserModelFactory2 supplies it below.
     */
    private Provider<UncompletedTaskModel> modelProvider;
    private Provider<HomeTaskListContract.Model> serviceProvider;
    private Provider<HomeTaskListContract.View2> factoryProvider;
    private RxErrorHandlerProvider errorHandlerProvider;
    private ConfigProvider configProvider;
    private Provider<HomeTaskListPresenter> presenterProvider;


    /**
     * Fields are assigned in dependency order, because create receives each field's current value
     * and an unassigned one is still null. modelProvider needs the three adapters, serviceProvider
     * needs modelProvider, and presenterProvider needs five of the fields above. Values appear
     * only when get is called.
     */
    private void initialize(final Builder builder) {
        this.sdkProvider = new SdkProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // OrgUserModelFactory2 receives the three adapters; DoubleCheck runs it once and returns
        // the stored model afterwards, under a lock.
        this.modelProvider = DoubleCheck.provider(OrgUserModelFactory2.create(sdkProvider, gsonProvider, applicationProvider));

        // The module exposes the cached model as HomeTaskListContract.Model.
        this.serviceProvider = DoubleCheck.provider(ProvideToBeCompletedTaskModelFactory.create(builder.module, modelProvider));

        // The View2 is produced from the module alone.
        this.factoryProvider = DoubleCheck.provider(ProvideToBeCompletedTaskViewFactory.create(builder.module));

        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.configProvider = new ConfigProvider(builder.appComponent);
        // AuthPresenterFactory takes five inputs in order: the contract Model, the View2, the
        // error handler, the Application and the AppCache.
        this.presenterProvider =
                DoubleCheck.provider(AuthPresenterFactory.create(serviceProvider, factoryProvider, errorHandlerProvider, applicationProvider, configProvider));

    }

    @Override
    public void inject(ToBeCompletedTaskActivity bizActivity) {
        injectActivity(bizActivity);
    }

    /**
     * The first presenterProvider.get builds the presenter, model and view binding in one pass. A
     * later inject through the same component reuses that presenter. A null from the AppComponent
     * appears here as a NullPointerException, since build never calls the getters. inject ignores
     * the returned activity.
     */
    private ToBeCompletedTaskActivity injectActivity(ToBeCompletedTaskActivity instance) {
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    private static class SdkProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        SdkProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * checkNotNull throws a NullPointerException carrying this message when getDataManager
         * returns null.
         */
        @Override
        public AppConfig get() {
            return Preconditions.checkNotNull(appComponent.getDataManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Null guard for the Gson passed to OrgUserModelFactory2.
         */
        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.getGson(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The Application reaches both the model factory and the presenter factory.
         */
        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.getApplication(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The error handler goes to the presenter only.
         */
        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.getErrorHandler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConfigProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Provides the AppCache, the last presenter argument.
         */
        @Override
        public AppCache get() {
            return Preconditions.checkNotNull(appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Setters throw on null and return the builder, and a second call replaces the earlier value.
     */
    public static final class Builder {
        private ToBeCompletedTaskModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked before the AppComponent, so if neither was set the message names
         * ToBeCompletedTaskModule.
         */
        public ToBeCompletedTaskActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(ToBeCompletedTaskModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerToBeCompletedTaskComponent(this);
        }

        public Builder setModule(ToBeCompletedTaskModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
