/*
 * Builds the TaskSelectPresenter used by AuditReportActivity from an FModule and an app-wide
 * AppComponent. The Builder requires both, and initialize then links providers without creating
 * anything. AppComponent-backed wrappers feed TaskSelectModelFactory, FPresenterFactory and
 * FViewFactory obtain the TaskSelectContract model and view from the module, and
 * TaskSelectPresenterFactory joins them with the error handler, Application and cache. The first
 * inject resolves the chain, and the memoized links keep returning the same objects for this
 * component instance.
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

import net.dravator.brilenor.injection.FModule;
import net.dravator.brilenor.injection.FPresenterFactory;
import net.dravator.brilenor.injection.FViewFactory;
import net.dravator.brilenor.mvp.contract.TaskSelectContract;
import net.dravator.brilenor.mvp.model.TaskSelectModel;
import net.dravator.brilenor.mvp.model.TaskSelectModelFactory;
import net.dravator.brilenor.mvp.presenter.TaskSelectPresenter;
import net.dravator.brilenor.mvp.presenter.TaskSelectPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.AuditReportActivity;

public final class DaggerAuditReportComponent implements AuditReportActivityComponent {
    /**
     * These wrapper fields hold nothing but the AppComponent, so each get() repeats the
     * AppComponent call.
     */
    private AppConfigProvider appConfigProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Memoized: the first get() builds the TaskSelectModel, and every later call returns that same
     * object.
     */
    private Provider<TaskSelectModel> modelProvider;
    private Provider<TaskSelectContract.Model> contractModelProvider;
    private Provider<TaskSelectContract.View2> contractViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ConfigProvider configProvider;
    /**
     * Because inject reads this memoized provider, each AuditReportActivity injected by one
     * component instance gets the same presenter.
     */
    private Provider<TaskSelectPresenter> presenterProvider;

    private DaggerAuditReportComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order follows dependencies. Each factory stores the providers it is given, so
     * creating one before its inputs would embed null and fail only when the presenter is first
     * requested.
     */
    private void initialize(final Builder builder) {

        this.appConfigProvider = new AppConfigProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        this.modelProvider =
                DoubleCheck.provider(
                        TaskSelectModelFactory.create(appConfigProvider, gsonProvider, applicationProvider));

        // FPresenterFactory receives the module and the memoized model provider; DoubleCheck makes
        // the resulting TaskSelectContract.Model a single object per component.
        this.contractModelProvider =
                DoubleCheck.provider(FPresenterFactory.create(builder.module, modelProvider));

        // The view is taken from FModule on first use and then reused.
        this.contractViewProvider = DoubleCheck.provider(FViewFactory.create(builder.module));

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.configProvider = new ConfigProvider(builder.appComponent);

        // The error handler, Application and cache arrive as plain wrappers, so nothing is read
        // from the AppComponent here; reads happen only when those wrappers are asked.
        this.presenterProvider =
                DoubleCheck.provider(
                        TaskSelectPresenterFactory.create(
                                contractModelProvider,
                                contractViewProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                configProvider));
    }

    @Override
    public void inject(AuditReportActivity activity) {
        injectAuditReportActivity(activity);
    }

    /**
     * The first presenterProvider.get() is when the chain is first constructed. A null from any
     * AppComponent getter reached then is thrown here as NullPointerException.
     */
    private AuditReportActivity injectAuditReportActivity(AuditReportActivity instance) {
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private FModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks the module first, then the AppComponent; for example
         * builder().appComponent(c).build() throws an IllegalStateException naming FModule.
         */
        public AuditReportActivityComponent build() {
            if (module == null) {
                throw new IllegalStateException(FModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAuditReportComponent(this);
        }

        /**
         * Null fails at once with NullPointerException; a repeat call replaces the earlier module.
         */
        public Builder module(FModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static class AppConfigProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        AppConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Serves AppConfig from getDataManager(); null is turned into a NullPointerException with
         * the message below.
         */
        @Override
        public AppConfig get() {
            return Preconditions.checkNotNull(
                    appComponent.getDataManager(),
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

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            // The RxErrorHandler comes from getErrorHandler() under the same null check.
            return Preconditions.checkNotNull(
                    appComponent.getErrorHandler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConfigProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {
            return Preconditions.checkNotNull(
                    appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
