/*
 * Builds the object graph for AboutUsActivity, whose end product is one CheckUpdatePresenter. The
 * Builder collects an ArticleModule and an AppComponent, build() rejects a missing one, and the
 * constructor runs initialize once to chain providers. Five nested wrappers read shared objects
 * from the AppComponent on demand. CommonModelFactory turns three of them into an AppUpdateModel,
 * the module's factories supply the contract's model and view, and CheckUpdatePresenterFactory
 * joins those with the error handler, application and cache before inject() passes the presenter
 * to BaseActivityInjector.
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

import net.dravator.brilenor.injection.ArticleModule;
import net.dravator.brilenor.injection.AppPresenterFactory;
import net.dravator.brilenor.injection.ServiceApiFactory;
import net.dravator.brilenor.mvp.contract.CheckUpdateContract;
import net.dravator.brilenor.mvp.model.AppUpdateModel;
import net.dravator.brilenor.mvp.model.CommonModelFactory;
import net.dravator.brilenor.mvp.presenter.CheckUpdatePresenter;
import net.dravator.brilenor.mvp.presenter.CheckUpdatePresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.AboutUsActivity;

/**
 * Each instance owns its own cached providers, so two activities injected through one instance
 * share one presenter, while a second built component yields a new one.
 */
public final class AboutUsComponentImpl implements AboutUsComponent {
    private ConfigProvider configProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Wrapped in DoubleCheck, so the AppUpdateModel is created at most once per component and the
     * CheckUpdateModel provider always receives that same object.
     */
    private Provider<AppUpdateModel> aboutUsModelProvider;
    private Provider<CheckUpdateContract.CheckUpdateModel> aboutUsLocalDataSourceProvider;
    private Provider<CheckUpdateContract.CheckUpdateView> aboutUsRemoteDataSourceProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ServiceProvider serviceProvider;
    private Provider<CheckUpdatePresenter> aboutUsPresenterProvider;

    private AboutUsComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The assignment order is needed: each DoubleCheck line reads providers assigned above it, so
     * moving the presenter line up would hand its factory fields that are still null. The wrappers
     * implement raw Provider, hence the unchecked suppression when they reach the typed factory
     * methods.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // No AppComponent getter runs here; each wrapper calls it on every get(), so a null from
        // the AppComponent only shows up once something downstream asks for that value.
        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.aboutUsModelProvider = DoubleCheck.provider(CommonModelFactory.create(configProvider, gsonProvider, applicationProvider));
        this.aboutUsLocalDataSourceProvider = DoubleCheck.provider(AppPresenterFactory.create(builder.aboutUsModule, aboutUsModelProvider));
        this.aboutUsRemoteDataSourceProvider = DoubleCheck.provider(ServiceApiFactory.create(builder.aboutUsModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.serviceProvider = new ServiceProvider(builder.appComponent);
        // applicationProvider is shared with the model factory above, while the error handler and
        // cache providers feed only the presenter.
        this.aboutUsPresenterProvider = DoubleCheck.provider(CheckUpdatePresenterFactory.create(aboutUsLocalDataSourceProvider, aboutUsRemoteDataSourceProvider, rxErrorHandlerProvider, applicationProvider, serviceProvider));
    }

    @Override
    public void inject(AboutUsActivity aboutUsActivity) {
        injectAboutUsActivity(aboutUsActivity);
    }

    private AboutUsActivity injectAboutUsActivity(AboutUsActivity instance) {
        // The first get() on this DoubleCheck provider creates the presenter and caches it; a null
        // from an AppComponent getter it reaches can throw NullPointerException out of inject.
        BaseActivityInjector.inject(instance, aboutUsPresenterProvider.get());
        return instance;
    }

    /**
     * Exposes AppComponent.getCacheService(); a null return throws NullPointerException rather than
     * being passed on.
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
     * Reads the RxErrorHandler from the AppComponent; it caches nothing, so get() and provide()
     * repeat the lookup and null check on every call.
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
     * Supplies the AppConfig through AppComponent.getDataManager(); CommonModelFactory is its only
     * consumer here.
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
     * Both setters must run before build(); their order does not matter, and calling one twice
     * keeps the last value.
     */
    @SuppressWarnings("all")
    public static final class Builder {
        private AppComponent appComponent;

        private ArticleModule aboutUsModule;

        private Builder() {
        }


        /**
         * The module is checked first, so builder().setAppComponent(c).build() throws
         * IllegalStateException naming ArticleModule, as does a builder with neither value set.
         */
        public AboutUsComponent build() {
            if (aboutUsModule == null) {
                throw new IllegalStateException(ArticleModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AboutUsComponentImpl(this);
        }

        public Builder setAboutUsModule(ArticleModule aboutUsModule) {
            // A null argument fails here with NullPointerException instead of surfacing later as
            // IllegalStateException from build().
            this.aboutUsModule = Preconditions.checkNotNull(aboutUsModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

}
