/*
 * Builds the graph that hands a JoinOrgActivity its OrgUserPresenter. Builder takes a
 * SubscribeModule and an AppComponent, and build fails with IllegalStateException if either was
 * never set. The constructor runs initialize once. initialize makes AppComponent adapters, chains
 * the PersonalOrgModel provider into the contract provider, and feeds contract, view, error
 * handler, application and cache providers into the presenter provider. injectMembers fetches a
 * presenter from that provider and passes it, with the activity, to BaseActivityInjector.inject.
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

import net.dravator.brilenor.injection.SubscribeModule;
import net.dravator.brilenor.injection.SubscribePresenterFactory;
import net.dravator.brilenor.injection.SubscribeViewFactory;
import net.dravator.brilenor.mvp.contract.PersonalOrgContract;
import net.dravator.brilenor.mvp.model.PersonalOrgModelFactory;
import net.dravator.brilenor.mvp.presenter.OrgUserPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.JoinOrgActivity;
import net.dravator.brilenor.mvp.model.PersonalOrgModel;
import net.dravator.brilenor.mvp.presenter.OrgUserPresenter;

/**
 * Each instance keeps its own providers, so presenters cached by one component are not seen by
 * another built from the same Builder inputs.
 */
public final class DaggerJoinOrgComponent implements JoinOrgActivityInjector {
    /**
     * Used only as an input to PersonalOrgModelFactory.
     */
    private ConfigProvider configProvider;

    private GsonProvider gsonProvider;

    /**
     * Shared by the model factory and the presenter factory; both get the Application through the
     * same non-null check.
     */
    private ApplicationProvider applicationProvider;

    private Provider<PersonalOrgModel> modelProvider;

    private Provider<PersonalOrgContract.Model> contractProvider;

    private Provider<PersonalOrgContract.View2> serviceProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private ManagerProvider managerProvider;

    /**
     * Wrapped in DoubleCheck, so every activity injected through this component receives the same
     * OrgUserPresenter after the first get.
     */
    private Provider<OrgUserPresenter> presenterProvider;

    private DaggerJoinOrgComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order follows dependency order: a factory receives the field's value at the
     * moment create is called, so assigning modelProvider after contractProvider would pass null
     * into SubscribePresenterFactory.create.
     */
    private void initialize(final Builder builder) {
        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // Model, contract, view and presenter providers are wrapped by DoubleCheck.provider; the
        // app-component adapters are used as they are.
        this.modelProvider = DoubleCheck.provider(PersonalOrgModelFactory.create(configProvider, gsonProvider, applicationProvider));
        // The contract provider is built from the module and the cached PersonalOrgModel provider,
        // which ties both builder inputs together.
        this.contractProvider = DoubleCheck.provider(SubscribePresenterFactory.create(builder.module, modelProvider));
        // The view provider depends only on the module.
        this.serviceProvider = DoubleCheck.provider(SubscribeViewFactory.create(builder.module));
        // These adapters are needed only by the presenter factory, so they only have to exist
        // before it is created.
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.managerProvider = new ManagerProvider(builder.appComponent);
        // Arguments follow create's parameter order: contract, view, error handler, application,
        // cache.
        this.presenterProvider =
                DoubleCheck.provider(
                        OrgUserPresenterFactory.create(
                                contractProvider,
                                serviceProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                managerProvider));
    }

    @Override
    public void injectMembers(JoinOrgActivity instance) {
        // Forwards to injectActivity and ignores the activity it returns.
        injectActivity(instance);
    }

    private JoinOrgActivity injectActivity(JoinOrgActivity instance) {
        // get is evaluated first; a null from any AppComponent getter the graph reaches surfaces
        // as NullPointerException before BaseActivityInjector.inject runs.
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Adapts getCacheService to Provider<AppCache> with no caching, so each get asks the component
     * again.
     */
    private static class ManagerProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {
            // checkNotNull turns a null from the component into NullPointerException carrying this
            // message.
            return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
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
            return Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for getApplication; used twice in the graph.
     */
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
     * The AppConfig is read through getDataManager.
     */
    private static class ConfigProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        ConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppConfig get() {
            // Fails with NullPointerException if getDataManager returns null.
            return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the module and AppComponent; setters reject null immediately and build rejects a
     * missing value.
     */
    public static final class Builder {
        private SubscribeModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * module is checked first, so if both are missing the message names SubscribeModule; every
         * successful call yields a fresh component.
         */
        public JoinOrgActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(SubscribeModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerJoinOrgComponent(this);
        }

        public Builder setModule(SubscribeModule module) {
            // Stores the module after passing it through Preconditions.checkNotNull; calling the
            // setter again replaces the earlier value.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Stores the AppComponent that all five adapters read from; calling it again replaces the
         * earlier one.
         */
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
