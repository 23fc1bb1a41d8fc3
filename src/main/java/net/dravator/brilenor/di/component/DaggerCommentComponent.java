/*
 * Supplies CommentActivity with a CommentPresenter assembled from a CommentModule and an app-wide
 * AppComponent. The Builder gathers both, and initialize links providers in dependency order
 * without building anything. AppComponent-backed wrappers feed CommentModelFactory,
 * PresenterFactory and ViewFactory draw the contract model and view from the module, and
 * DataPresenterFactory adds the error handler, Application and AppCache. Construction starts only
 * when inject first asks for the presenter.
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

import net.dravator.brilenor.di.module.CommentModule;
import net.dravator.brilenor.injection.PresenterFactory;
import net.dravator.brilenor.injection.ViewFactory;
import net.dravator.brilenor.mvp.contract.CommentContract;
import net.dravator.brilenor.mvp.model.CommentModel;
import net.dravator.brilenor.mvp.model.CommentModelFactory;
import net.dravator.brilenor.mvp.presenter.CommentPresenter;
import net.dravator.brilenor.mvp.presenter.DataPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.CommentActivity;

/**
 * Component for CommentActivity, built from CommentModule with CommentModel and DataPresenterFactory.
 * Memoized bindings are scoped to this instance.
 */
public final class DaggerCommentComponent implements CommentActivityComponent {
    /**
     * Unmemoized wrapper, as are gsonProvider, applicationProvider, rxErrorHandlerProvider and
     * configProvider; each get() calls the AppComponent again.
     */
    private AppConfigProvider appConfigProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * DoubleCheck-wrapped, so double-checked locking yields one CommentModel for this component
     * even under concurrent first calls.
     */
    private Provider<CommentModel> modelProvider;
    private Provider<CommentContract.Model> contractModelProvider;
    private Provider<CommentContract.View2> contractViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ConfigProvider configProvider;
    /**
     * inject reads this provider on every call, so every CommentActivity injected through one
     * component instance receives the same CommentPresenter.
     */
    private Provider<CommentPresenter> presenterProvider;

    /**
     * Reached only from Builder.build(), which has already rejected a missing module or
     * AppComponent.
     */
    private DaggerCommentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each factory keeps the provider objects it is handed, so fields must be assigned before they
     * are passed on. Reversing two steps would embed null and fail only when the presenter is
     * first requested.
     */
    private void initialize(final Builder builder) {

        this.appConfigProvider = new AppConfigProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        // The factory receives the wrappers, not their values, so AppComponent lookups happen only
        // when it asks, and DoubleCheck keeps the first model it returns.
        this.modelProvider =
                DoubleCheck.provider(
                        CommentModelFactory.create(appConfigProvider, gsonProvider, applicationProvider));

        // Resolved through CommentModule and cached, wrapping the single model.
        this.contractModelProvider =
                DoubleCheck.provider(PresenterFactory.create(builder.module, modelProvider));

        // CommentModule supplies the view. It is cached, so repeated presenter lookups see the same
        // view.
        this.contractViewProvider = DoubleCheck.provider(ViewFactory.create(builder.module));

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.configProvider = new ConfigProvider(builder.appComponent);

        // Memoized presenter built from the two cached contract providers plus three plain
        // wrappers. applicationProvider is shared with the model factory but caches nothing.
        this.presenterProvider =
                DoubleCheck.provider(
                        DataPresenterFactory.create(
                                contractModelProvider,
                                contractViewProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                configProvider));
    }

    @Override
    public void inject(CommentActivity activity) {
        injectCommentActivity(activity);
    }

    /**
     * Nothing in the chain exists before the first presenterProvider.get(). A null from an
     * AppComponent getter is thrown here as NullPointerException, long after build() succeeded.
     */
    private CommentActivity injectCommentActivity(CommentActivity instance) {
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private CommentModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks the module before the AppComponent, so builder().build() with neither set throws
         * an IllegalStateException naming CommentModule.
         */
        public CommentActivityComponent build() {
            if (module == null) {
                throw new IllegalStateException(CommentModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCommentComponent(this);
        }

        /**
         * A null module fails immediately with NullPointerException; setting it again overwrites
         * the earlier value.
         */
        public Builder module(CommentModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Same rule for the AppComponent, which backs all five wrapper providers.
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
         * Serves the AppConfig binding from getDataManager(); a null result raises
         * NullPointerException with the message below.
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
            // getApplication() is called on every get() this receives, from either the model
            // factory or the presenter factory.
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
            // The AppCache binding comes from getCacheService() under the same null check.
            return Preconditions.checkNotNull(
                    appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
