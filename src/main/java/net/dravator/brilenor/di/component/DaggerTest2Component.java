/*
 * Builds a DetailPresenter over a ReservedModelTwo and injects it into Test2Activity. The Builder
 * takes a Test2Module and an AppComponent, and build refuses to continue unless both are set.
 * initialize then links adapter providers, which read the app-wide objects from the AppComponent
 * on each call, to DoubleCheck-wrapped providers for the model, the StubContract2 Model and View2,
 * and the presenter. Those wrapped objects are made once per component, at the first inject.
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

import net.dravator.brilenor.di.module.ProvideTest2ModelFactory;
import net.dravator.brilenor.di.module.ProvideTest2ViewFactory;
import net.dravator.brilenor.di.module.Test2Module;
import net.dravator.brilenor.mvp.contract.StubContract2;
import net.dravator.brilenor.mvp.model.ReservedModelTwo;
import net.dravator.brilenor.mvp.model.ReservedModelTwoFactory;
import net.dravator.brilenor.mvp.presenter.DetailPresenter;
import net.dravator.brilenor.mvp.presenter.DetailPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.Test2Activity;

public final class DaggerTest2Component implements Test2ActivityInjector {
    /**
     * Private, so every instance passes through Builder.build and its two null checks first.
     */
    private DaggerTest2Component(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns an empty builder; both setters must be called before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * These adapters keep no value of their own and call the AppComponent on every get.
     */
    private SdkProvider sdkProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private Provider<ReservedModelTwo> modelProvider;
    private Provider<StubContract2.Model> serviceProvider;
    private Provider<StubContract2.View2> factoryProvider;
    private RxErrorHandlerProvider errorHandlerProvider;
    private ConfigProvider configProvider;
    /**
     * One DetailPresenter per component once first requested.
     */
    private Provider<DetailPresenter> presenterProvider;

    /**
     * Assignments follow the dependency chain because create captures each field's value at call
     * time, so a provider referenced before its own assignment would be null. The three adapters
     * come first, then the model, the contract Model, the View2, the two remaining adapters and
     * the presenter. No instance is created yet.
     */
    private void initialize(final Builder builder) {
        this.sdkProvider = new SdkProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck builds the ReservedModelTwo on the first get and returns the same object
        // from then on.
        this.modelProvider = DoubleCheck.provider(ReservedModelTwoFactory.create(sdkProvider, gsonProvider, applicationProvider));

        // The module presents the cached model as StubContract2.Model.
        this.serviceProvider = DoubleCheck.provider(ProvideTest2ModelFactory.create(builder.module, modelProvider));

        // The View2 depends only on the module.
        this.factoryProvider = DoubleCheck.provider(ProvideTest2ViewFactory.create(builder.module));

        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.configProvider = new ConfigProvider(builder.appComponent);
        // Presenter inputs, in order: the contract Model, the View2, the error handler, the
        // Application and the AppCache.
        this.presenterProvider = DoubleCheck.provider(DetailPresenterFactory.create(serviceProvider, factoryProvider, errorHandlerProvider, applicationProvider, configProvider));
    }

    @Override
    public void inject(Test2Activity mvpActivity) {
        injectActivity(mvpActivity);
    }

    /**
     * presenterProvider.get starts the whole construction on first use and reuses the cached
     * presenter for any later activity injected through this component. A null from any
     * AppComponent getter fails here with a NullPointerException. The return value is not used by
     * inject.
     */
    private Test2Activity injectActivity(Test2Activity instance) {
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    private static class SdkProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        SdkProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * checkNotNull throws with this message if getDataManager returns null, instead of passing
         * it to the model.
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
         * The same null guard for the Gson.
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
         * Used by both the model and the presenter.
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
         * Used only by the presenter.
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
         * Supplies the presenter's AppCache argument.
         */
        @Override
        public AppCache get() {
            return Preconditions.checkNotNull(appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        //这两个字段在工厂方法中得有初值
        private Test2Module module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * With both fields missing, the module check runs first, so the message names Test2Module.
         */
        public Test2ActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(Test2Module.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTest2Component(this);
        }

        /**
         * Null is rejected immediately; the builder is returned so that calls can be chained.
         */
        public Builder setModule(Test2Module module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }


}
