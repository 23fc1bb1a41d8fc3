/*
 * Builds the presenter for the task-list activity and hands it over through BaseActivityInjector.
 * Builder.build insists on a TaskListModule and an AppComponent, then the private constructor
 * calls initialize, which only links providers together. Five adapter classes forward to
 * AppComponent getters on every call and reject null. The model, the contract Model, the View2 and
 * the presenter are memoized with DoubleCheck, so one component yields one of each. The first
 * inject pulls the presenter, which in turn pulls the model and the app-wide objects.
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

import net.dravator.brilenor.injection.module.ProvideTaskListModelFactory;
import net.dravator.brilenor.injection.module.ProvideTaskListViewFactory;
import net.dravator.brilenor.injection.module.TaskListModule;
import net.dravator.brilenor.mvp.contract.TaskListContract;
import net.dravator.brilenor.mvp.model.TaskListModel;
import net.dravator.brilenor.mvp.model.TaskListModelFactory;
import net.dravator.brilenor.mvp.presenter.TaskListPresenter;
import net.dravator.brilenor.mvp.presenter.TaskListPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.TaskListActivity;

/**
 * 任务列表
 */
public final class DaggerTaskListComponent implements TaskListActivityInjector {
    /**
     * Only Builder.build calls this, after it has checked both inputs, so initialize never sees a
     * null module or AppComponent.
     */
    private DaggerTaskListComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Callers chain setModule and setAppComponent on the returned builder, then call build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * These three adapters feed the model factory; each get goes back to the AppComponent rather
     * than keeping a copy.
     */
    private SdkProvider sdkProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private Provider<TaskListModel> modelProvider;
    private Provider<TaskListContract.Model> serviceProvider;

    private Provider<TaskListContract.View2> factoryProvider;
    private RxErrorHandlerProvider errorHandlerProvider;
    private ConfigProvider configProvider;
    /**
     * Cached per component: repeated injections through one component share this presenter.
     */
    private Provider<TaskListPresenter> presenterProvider;

    /**
     * Fields are filled in dependency order, because each create call captures the field's current
     * value and a later assignment would leave it holding null. The chain runs from the adapters
     * to modelProvider, to serviceProvider, with factoryProvider from the module alone, and
     * finally to presenterProvider with five inputs. No object is created yet.
     */
    private void initialize(final Builder builder) {
        this.sdkProvider = new SdkProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // On the first get, DoubleCheck calls the factory with the three adapters and then stores
        // the TaskListModel; later gets return the stored one.
        this.modelProvider = DoubleCheck.provider(TaskListModelFactory.create(sdkProvider, gsonProvider, applicationProvider));
        // The module exposes the cached TaskListModel as TaskListContract.Model.
        this.serviceProvider = DoubleCheck.provider(ProvideTaskListModelFactory.create(builder.module, modelProvider));
        // The view binding needs only the module.
        this.factoryProvider = DoubleCheck.provider(ProvideTaskListViewFactory.create(builder.module));
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.configProvider = new ConfigProvider(builder.appComponent);
        // The presenter takes the contract Model, the View2, the error handler, the Application
        // and the AppCache, in that order.
        this.presenterProvider =
                DoubleCheck.provider(TaskListPresenterFactory.create(serviceProvider, factoryProvider, errorHandlerProvider, applicationProvider, configProvider));
    }

    @Override
    public void inject(TaskListActivity bizActivity) {
        injectActivity(bizActivity);
    }

    /**
     * presenterProvider.get here is where construction actually happens. Any missing app-wide
     * object makes it throw a NullPointerException during injection. The activity is returned, but
     * inject does not use the result.
     */
    private TaskListActivity injectActivity(TaskListActivity instance) {
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    private static class SdkProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        SdkProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * If getDataManager returns null, checkNotNull throws with the message below instead of
         * passing null on.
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
         * Guards the Gson handed to the model in the same way.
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
         * The Application goes to both the model and the presenter.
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
         * Only the presenter uses this error handler.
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
         * Supplies the AppCache that the presenter takes last.
         */
        @Override
        public AppCache get() {
            return Preconditions.checkNotNull(appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Setters reject null immediately and return this; build fails if either value was never set.
     */
    public static final class Builder {
        private TaskListModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * With both values missing, the module check runs first, so the message names
         * TaskListModule.
         */
        public TaskListActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(TaskListModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTaskListComponent(this);
        }

        public Builder setModule(TaskListModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
