/*
 * Supplies AuditLongArticleListActivity with its AuditLongArticlePresenter. The Builder takes an
 * AuditLongArticleModule and an AppComponent, and initialize links providers without building
 * anything. Wrappers that query the AppComponent on each call feed AuditLongArticleModelFactory,
 * the module yields the contract model and view, and SupportPresenterFactory assembles the
 * presenter from those plus the error handler, Application and AppCache. inject is the only entry
 * point, and its first call resolves the whole chain.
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

import net.dravator.brilenor.di.module.AuditLongArticleModule;
import net.dravator.brilenor.di.module.AuditLongArticlePresenterFactory;
import net.dravator.brilenor.di.module.AuditLongArticleViewFactory;
import net.dravator.brilenor.mvp.contract.AuditLongArticleContract;
import net.dravator.brilenor.mvp.model.AuditLongArticleModel;
import net.dravator.brilenor.mvp.model.AuditLongArticleModelFactory;
import net.dravator.brilenor.mvp.presenter.AuditLongArticlePresenter;
import net.dravator.brilenor.mvp.presenter.SupportPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.AuditLongArticleListActivity;

/**
 * Same wiring as the other activity components, but for AuditLongArticleListActivity with AuditLongArticleModule,
 * AuditLongArticleModel and SupportPresenterFactory. Memoized bindings live as long as this
 * component instance.
 */
public final class DaggerAuditLongArticleListComponent implements AuditLongArticleListActivityInjector {
    /**
     * Plain wrapper, like gsonProvider, applicationProvider, rxErrorHandlerProvider and
     * configProvider: there is no caching, so every get() calls the AppComponent afresh.
     */
    private AppConfigProvider appConfigProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * DoubleCheck-wrapped; its double-checked locking gives one AuditLongArticleModel per
     * component even if two threads ask first at once.
     */
    private Provider<AuditLongArticleModel> modelProvider;
    private Provider<AuditLongArticleContract.Model> contractModelProvider;
    private Provider<AuditLongArticleContract.View2> contractViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ConfigProvider configProvider;
    /**
     * Every inject reads this one memoized provider, so two list activities injected by the same
     * component instance share one presenter.
     */
    private Provider<AuditLongArticlePresenter> presenterProvider;

    /**
     * Only Builder.build() calls this, after confirming that neither input is null.
     */
    private DaggerAuditLongArticleListComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order is required: each factory keeps the provider objects passed to it. A field used before
     * it is assigned would be stored as null and would only fail on the first presenter request.
     */
    private void initialize(final Builder builder) {

        this.appConfigProvider = new AppConfigProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        // The factory gets the three wrappers themselves, not their values, so no AppComponent
        // call happens while initialize runs.
        this.modelProvider =
                DoubleCheck.provider(
                        AuditLongArticleModelFactory.create(
                                appConfigProvider, gsonProvider, applicationProvider));

        // The contract model is resolved through AuditLongArticleModule and memoized, so it wraps the single
        // model above.
        this.contractModelProvider =
                DoubleCheck.provider(AuditLongArticlePresenterFactory.create(builder.module, modelProvider));

        // The view is obtained from AuditLongArticleModule once and reused.
        this.contractViewProvider = DoubleCheck.provider(AuditLongArticleViewFactory.create(builder.module));

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.configProvider = new ConfigProvider(builder.appComponent);

        // Combines the two memoized contract providers with three plain wrappers.
        // applicationProvider is the same object handed to the model factory, but it caches
        // nothing, so each get() on it reaches the AppComponent.
        this.presenterProvider =
                DoubleCheck.provider(
                        SupportPresenterFactory.create(
                                contractModelProvider,
                                contractViewProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                configProvider));
    }

    @Override
    public void inject(AuditLongArticleListActivity activity) {
        injectAuditLongArticleListActivity(activity);
    }

    /**
     * presenterProvider.get() is where construction first happens for this component. A null from
     * any AppComponent getter reached during that call surfaces here as NullPointerException.
     */
    private AuditLongArticleListActivity injectAuditLongArticleListActivity(
            AuditLongArticleListActivity instance) {
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private AuditLongArticleModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Validates the module before the AppComponent, so with both missing the
         * IllegalStateException names AuditLongArticleModule.
         */
        public AuditLongArticleListActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(AuditLongArticleModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAuditLongArticleListComponent(this);
        }

        /**
         * Rejects null straight away with NullPointerException; a later call overwrites the stored
         * module.
         */
        public Builder module(AuditLongArticleModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Same null rule; this one AppComponent backs all five wrappers.
         */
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
         * Serves the AppConfig binding from getDataManager(); a null return becomes a
         * NullPointerException carrying the message below instead of a null dependency.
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
            // The AppCache binding comes from getCacheService() and is checked for null the same
            // way.
            return Preconditions.checkNotNull(
                    appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
