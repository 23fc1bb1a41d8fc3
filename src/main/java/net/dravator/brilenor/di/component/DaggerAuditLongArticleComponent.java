/*
 * Builds the LongArticlePresenter3 for AuditLongArticleActivity from an app-wide AppComponent and
 * a LongArticleModule. The Builder collects both inputs, and initialize links providers without
 * creating any object. AppComponent-backed wrappers feed LiveArticleModelFactory, the module turns
 * that model into the contract model and supplies the view, and LongArticlePresenterFactory3 joins
 * these with the error handler, Application and cache. The first inject call pulls the presenter
 * and so resolves the whole chain. The memoized links then return the same objects for as long as
 * this component instance lives.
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

import net.dravator.brilenor.di.module.LongArticleModule;
import net.dravator.brilenor.di.module.LongArticlePresenterFactory;
import net.dravator.brilenor.di.module.LongArticleViewFactory;
import net.dravator.brilenor.mvp.contract.LongArticleContract;
import net.dravator.brilenor.mvp.model.LiveArticleModel;
import net.dravator.brilenor.mvp.model.LiveArticleModelFactory;
import net.dravator.brilenor.mvp.presenter.LongArticlePresenter3;
import net.dravator.brilenor.mvp.presenter.LongArticlePresenterFactory3;
import net.dravator.brilenor.mvp.ui.activity.AuditLongArticleActivity;

public final class DaggerAuditLongArticleComponent implements AuditLongArticleActivityInjector {
    /**
     * The five wrapper fields are not memoized: each get() asks the AppComponent again, so its
     * current answer is used every time.
     */
    private AppConfigProvider appConfigProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Memoized with DoubleCheck, whose double-checked locking builds one LiveArticleModel for this
     * component even when first calls are concurrent.
     */
    private Provider<LiveArticleModel> modelProvider;
    private Provider<LongArticleContract.Model> contractModelProvider;
    private Provider<LongArticleContract.View2> contractViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ConfigProvider configProvider;
    /**
     * Read by every inject, so all activities injected through one component instance receive the
     * same LongArticlePresenter3.
     */
    private Provider<LongArticlePresenter3> presenterProvider;

    private DaggerAuditLongArticleComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields are assigned in dependency order because each factory captures the provider objects
     * handed to it now. Passing a field before its assignment would store null inside that factory
     * and fail only when the presenter is first requested.
     */
    private void initialize(final Builder builder) {

        this.appConfigProvider = new AppConfigProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        this.modelProvider =
                DoubleCheck.provider(
                        LiveArticleModelFactory.create(
                                appConfigProvider, gsonProvider, applicationProvider));

        this.contractModelProvider =
                DoubleCheck.provider(LongArticlePresenterFactory.create(builder.module, modelProvider));

        this.contractViewProvider = DoubleCheck.provider(LongArticleViewFactory.create(builder.module));

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.configProvider = new ConfigProvider(builder.appComponent);

        // The factory receives providers, not values, so initialize makes no AppComponent lookup;
        // two inputs are memoized and three are plain wrappers.
        this.presenterProvider =
                DoubleCheck.provider(
                        LongArticlePresenterFactory3.create(
                                contractModelProvider,
                                contractViewProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                configProvider));
    }

    @Override
    public void inject(AuditLongArticleActivity activity) {
        injectAuditLongArticleActivity(activity);
    }

    /**
     * No object in the chain exists before the first presenterProvider.get(), so a null from any
     * AppComponent getter surfaces here as NullPointerException, not at build().
     */
    private AuditLongArticleActivity injectAuditLongArticleActivity(AuditLongArticleActivity instance) {
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private LongArticleModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks the module first, then the AppComponent; for example builder().module(m).build()
         * throws an IllegalStateException whose message names AppComponent.
         */
        public AuditLongArticleActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(LongArticleModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAuditLongArticleComponent(this);
        }

        /**
         * Null is rejected at once with NullPointerException; calling again replaces the earlier
         * module.
         */
        public Builder module(LongArticleModule module) {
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
         * Supplies the AppConfig binding from getDataManager(); a null result throws
         * NullPointerException with the given message rather than passing null on.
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
            // Handed to both the model factory and the presenter factory; being unmemoized, it
            // calls getApplication() on each get() it receives.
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
            return Preconditions.checkNotNull(
                    appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
