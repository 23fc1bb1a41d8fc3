/*
 * Assembles the providers behind AddOrgUserActivity and injects an OrgAccountSearchPresenter into
 * it. The Builder needs an OrgAccountModule and an AppComponent; initialize turns the config, Gson
 * and application wrappers into an OrgUserModel2 via OrgUserModelFactory2, lets
 * OrgAccountPresenterFactory3 and OrgAccountViewFactory3 derive the OrgAccountContract3 model and
 * View2 from the module, and gives all of these plus the error handler and cache to
 * CardPresenter_Factory. inject() passes the resulting presenter to BaseActivityInjector.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.module.OrgAccountModule;
import net.dravator.brilenor.di.module.OrgAccountPresenterFactory3;
import net.dravator.brilenor.di.module.OrgAccountViewFactory3;
import net.dravator.brilenor.mvp.contract.OrgAccountContract3;
import net.dravator.brilenor.mvp.model.OrgUserModelFactory2;
import net.dravator.brilenor.mvp.model.OrgUserModel2;
import net.dravator.brilenor.mvp.presenter.CardPresenter_Factory;
import net.dravator.brilenor.mvp.presenter.OrgAccountSearchPresenter;
import net.dravator.brilenor.mvp.ui.activity.AddOrgUserActivity;

/**
 * Holds one graph per instance: the DoubleCheck fields make the model, contract model, view and
 * presenter single objects within it, while the five wrappers stay uncached.
 */
public final class AddOrgUserComponentImpl implements AddOrgUserComponent {
    private ConfigProvider configProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private Provider<OrgUserModel2> addOrgUserModelProvider;
    private Provider<OrgAccountContract3.Model> addOrgUserLocalDataSourceProvider;
    private Provider<OrgAccountContract3.View2> addOrgUserRemoteDataSourceProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ServiceProvider serviceProvider;
    private Provider<OrgAccountSearchPresenter> addOrgUserPresenterProvider;

    private AddOrgUserComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each DoubleCheck line uses fields assigned before it, so the order model, contract model,
     * view, presenter must be kept; the raw Provider wrappers explain the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // OrgUserModelFactory2 is called through createOrgUserModel2, not create, and receives
        // three wrappers whose AppComponent lookups wait until their get() is called.
        this.addOrgUserModelProvider = DoubleCheck.provider(OrgUserModelFactory2.createOrgUserModel2(configProvider, gsonProvider, applicationProvider));
        // Gets the cached model provider rather than the raw factory, so only the one
        // OrgUserModel2 of this component reaches it.
        this.addOrgUserLocalDataSourceProvider = DoubleCheck.provider(OrgAccountPresenterFactory3.create(builder.addOrgUserModule, addOrgUserModelProvider));
        this.addOrgUserRemoteDataSourceProvider = DoubleCheck.provider(OrgAccountViewFactory3.create(builder.addOrgUserModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.serviceProvider = new ServiceProvider(builder.appComponent);
        // Five providers go in, in this order; the application wrapper is the same object the
        // model factory received.
        this.addOrgUserPresenterProvider = DoubleCheck.provider(CardPresenter_Factory.create(addOrgUserLocalDataSourceProvider, addOrgUserRemoteDataSourceProvider, rxErrorHandlerProvider, applicationProvider, serviceProvider));
    }

    @Override
    public void inject(AddOrgUserActivity addOrgUserActivity) {
        injectAddOrgUserActivity(addOrgUserActivity);
    }

    private AddOrgUserActivity injectAddOrgUserActivity(AddOrgUserActivity instance) {
        // First use builds and caches the presenter; a later inject through this component passes
        // that same presenter, and a null AppComponent getter can surface here as
        // NullPointerException.
        BaseActivityInjector.inject(instance, addOrgUserPresenterProvider.get());
        return instance;
    }

    /**
     * Looks up the AppCache through getCacheService() on every get(); a null result becomes
     * NullPointerException carrying the message shown.
     */
    private static class ServiceProvider implements Provider {
        private final AppComponent component;

        ServiceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public AppCache get() {
            return provide();
        }

        public AppCache provide() {
            return Preconditions.checkNotNull(component.getCacheService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Gives the presenter factory the RxErrorHandler, read anew from the AppComponent each time.
     */
    private static class RxErrorHandlerProvider implements Provider {


        private final AppComponent component;

        RxErrorHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public RxErrorHandler get() {
            return provide();
        }

        public RxErrorHandler provide() {
            return Preconditions.checkNotNull(component.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }


    private static class ApplicationProvider implements Provider {


        private final AppComponent component;

        ApplicationProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Application get() {
            return provide();
        }

        public Application provide() {
            return Preconditions.checkNotNull(component.getApplication(), "Cannot return null from a non-@Nullable component method");
        }
    }


    private static class GsonProvider implements Provider {


        private final AppComponent component;

        GsonProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Gson get() {
            return provide();
        }

        public Gson provide() {
            return Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method");
        }
    }


    /**
     * Reads AppConfig from getDataManager(); only the model factory uses it.
     */
    private static class ConfigProvider implements Provider {


        private final AppComponent component;

        ConfigProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public AppConfig get() {
            return provide();
        }

        public AppConfig provide() {
            return Preconditions.checkNotNull(component.getDataManager(), "Cannot return null from a non-@Nullable component method");
        }
    }


    /**
     * Call setAppComponent and setAddOrgUserModule, in either order, before build(); build() may
     * be called more than once, each time making a separate component with its own cached objects.
     */
    @SuppressWarnings("all")
    public static final class Builder {
        private AppComponent appComponent;

        private OrgAccountModule addOrgUserModule;

        private Builder() {
        }


        /**
         * The module check comes first, so a builder with neither value set reports
         * OrgAccountModule in the IllegalStateException.
         */
        public AddOrgUserComponent build() {
            if (addOrgUserModule == null) {
                throw new IllegalStateException(OrgAccountModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AddOrgUserComponentImpl(this);
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Stores the module under addOrgUserModule; null fails here with NullPointerException.
         */
        public Builder setAddOrgUserModule(OrgAccountModule addLiveModule) {
            this.addOrgUserModule = Preconditions.checkNotNull(addLiveModule);
            return this;
        }
    }

}
