/*
 * Builds the graph that gives a LiveDetailActivity its LivePresenter. Builder gathers a
 * LoginModule and an AppComponent, and build throws IllegalStateException when either is absent.
 * initialize runs once from the private constructor and connects the providers. The AppComponent
 * adapters supply config, Gson, application, error handler and cache. The model provider feeds the
 * contract provider, and the presenter provider takes contract, view, error handler, application
 * and cache. injectMembers pulls a presenter from that provider and gives it, with the activity,
 * to BaseActivityInjector.inject.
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

import net.dravator.brilenor.injection.LoginModule;
import net.dravator.brilenor.injection.LoginPresenterFactory;
import net.dravator.brilenor.injection.LoginViewFactory;
import net.dravator.brilenor.mvp.contract.ManuscriptDetailContract;
import net.dravator.brilenor.mvp.model.LiveCommentModelFactory;
import net.dravator.brilenor.mvp.model.LiveCommentModel;
import net.dravator.brilenor.mvp.presenter.LivePresenter;
import net.dravator.brilenor.mvp.presenter.LivePresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.LiveDetailActivity;

/**
 * Cached instances live in this object, so two components built separately each create their own
 * model, contract, view and presenter.
 */
public final class DaggerLiveDetailComponent implements LiveDetailActivityInjector {
    private ConfigProvider configProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * DoubleCheck keeps the first LiveCommentModel made, so the contract factory sees the same
     * model on every get.
     */
    private Provider<LiveCommentModel> modelProvider;

    private Provider<ManuscriptDetailContract.Model> contractProvider;

    private Provider<ManuscriptDetailContract.View2> serviceProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private ManagerProvider managerProvider;

    /**
     * The provider injectActivity reads; after its first get it keeps returning the same
     * LivePresenter.
     */
    private Provider<LivePresenter> presenterProvider;

    private DaggerLiveDetailComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields are assigned in dependency order because each factory captures the field values it is
     * given; swapping the model and contract assignments would hand null to
     * LoginPresenterFactory.create.
     */
    private void initialize(final Builder builder) {
        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The model is built from config, Gson and application, then fed with the module into the
        // contract provider; these graph providers are wrapped by DoubleCheck.provider.
        this.modelProvider =
                DoubleCheck.provider(LiveCommentModelFactory.create(configProvider, gsonProvider, applicationProvider));
        // The result is typed as the ManuscriptDetailContract.Model provider, although it comes
        // from LoginPresenterFactory.
        this.contractProvider = DoubleCheck.provider(LoginPresenterFactory.create(builder.module, modelProvider));
        // Only the module is needed for the view provider; the AppComponent is not involved.
        this.serviceProvider = DoubleCheck.provider(LoginViewFactory.create(builder.module));
        // Both adapters are consumed only by the presenter factory below, so they must be assigned
        // before it.
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.managerProvider = new ManagerProvider(builder.appComponent);
        // Arguments follow create's parameter order: contract, view, error handler, application
        // and cache providers.
        this.presenterProvider =
                DoubleCheck.provider(
                        LivePresenterFactory.create(
                                contractProvider,
                                serviceProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                managerProvider));
    }

    @Override
    public void injectMembers(LiveDetailActivity instance) {
        // Delegates to injectActivity; the returned activity is not used.
        injectActivity(instance);
    }

    private LiveDetailActivity injectActivity(LiveDetailActivity instance) {
        // The presenter is fetched before BaseActivityInjector.inject is called, so a
        // NullPointerException from the graph stops injection before the activity is touched.
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Adapts getCacheService to Provider<AppCache>; it stores nothing, so repeated gets query the
     * component each time.
     */
    private static class ManagerProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {
            // Null from the component becomes a NullPointerException with this message instead of
            // a null passed into the graph.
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
     * Adapter for getApplication; both the model and presenter factories use it.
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
     * Supplies AppConfig, which the component exposes through getDataManager.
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
     * Keeps the module and AppComponent until build; null is refused at each setter, absence is
     * refused at build.
     */
    public static final class Builder {
        private LoginModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module check comes first, so with both inputs missing the message names LoginModule;
         * each successful build returns a new, separately cached component.
         */
        public LiveDetailActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLiveDetailComponent(this);
        }

        /**
         * Stores the module after passing it through Preconditions.checkNotNull; the builder
         * returns itself so calls can be chained.
         */
        public Builder setModule(LoginModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Null fails here with NullPointerException; a second call overwrites the first value.
         */
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
