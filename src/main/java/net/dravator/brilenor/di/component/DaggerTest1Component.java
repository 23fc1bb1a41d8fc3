/*
 * Connects Test1Activity to a CommonPresenter built on a ReservedModelOne. The Builder must
 * receive a Test1Module and an AppComponent before build, and then initialize links the providers
 * without creating anything. Adapter classes read the AppConfig, Gson, Application, RxErrorHandler
 * and AppCache from the AppComponent on each request and reject null. The model, the
 * PlaceholderContract Model and View2, and the presenter are held in DoubleCheck, so each is made
 * once per component. Creation starts at inject, when the presenter is first requested.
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

import net.dravator.brilenor.di.module.ProvideTest1ModelFactory;
import net.dravator.brilenor.di.module.ProvideTest1ViewFactory;
import net.dravator.brilenor.di.module.Test1Module;
import net.dravator.brilenor.mvp.contract.PlaceholderContract;
import net.dravator.brilenor.mvp.model.ReservedModelOne;
import net.dravator.brilenor.mvp.model.ReservedModelOneFactory;
import net.dravator.brilenor.mvp.presenter.CommonPresenter;
import net.dravator.brilenor.mvp.presenter.CommonPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.Test1Activity;

public final class DaggerTest1Component implements Test1ActivityInjector {
    /**
     * Reached only through Builder.build, which guarantees that both builder fields are set before
     * initialize reads them.
     */
    private DaggerTest1Component(Builder builder) {
        initialize(builder);
    }

    /**
     * Use this, set both inputs, then call build; the constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Forwarding adapters with no cache; every get asks the AppComponent again.
     */
    private SdkProvider sdkProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Holds the single ReservedModelOne for this component once it has been built.
     */
    private Provider<ReservedModelOne> modleProvider;
    private Provider<PlaceholderContract.Model> serviceProvider;
    private Provider<PlaceholderContract.View2> factoryProvider;

    private RxErrorHandlerProvider errorHandlerProvider;
    private ConfigProvider configProvider;
    private Provider<CommonPresenter> presenterProvider;

    /**
     * Each line uses only fields assigned above it, since create takes the current field value and
     * an unassigned field is still null. modleProvider depends on the three adapters,
     * serviceProvider on modleProvider, and presenterProvider on five earlier fields. Nothing is
     * constructed until a get.
     */
    private void initialize(final Builder builder) {
        this.sdkProvider = new SdkProvider(builder.appComponent);

        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The first get runs ReservedModelOneFactory with the three adapters; DoubleCheck keeps
        // the result and returns it on later gets, under a lock.
        this.modleProvider = DoubleCheck.provider(ReservedModelOneFactory.create(sdkProvider, gsonProvider, applicationProvider));

        // The module adapts the cached model to PlaceholderContract.Model.
        this.serviceProvider = DoubleCheck.provider(ProvideTest1ModelFactory.create(builder.module, modleProvider));

        // View2 is supplied by the module with no further inputs.
        this.factoryProvider = DoubleCheck.provider(ProvideTest1ViewFactory.create(builder.module));

        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.configProvider = new ConfigProvider(builder.appComponent);
        // Five inputs in a fixed order: the contract Model, the View2, the error handler, the
        // Application and the AppCache.
        this.presenterProvider =
                DoubleCheck.provider(CommonPresenterFactory.create(serviceProvider, factoryProvider, errorHandlerProvider, applicationProvider, configProvider));
    }

    @Override
    public void inject(Test1Activity bizActivity) {
        injectActivity(bizActivity);
    }

    /**
     * Calling presenterProvider.get triggers the whole chain on first use. With one component, a
     * second injected Test1Activity gets the same CommonPresenter. A null from the AppComponent
     * shows up here as a NullPointerException. inject drops the return value.
     */
    private Test1Activity injectActivity(Test1Activity instance) {
        BaseActivityInjector.inject(instance, presenterProvider.get());
        return instance;
    }

    private static class SdkProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        SdkProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * checkNotNull throws a NullPointerException with this message when getDataManager gives
         * null.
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
         * Null guard for the Gson passed to the model factory.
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
         * Shared by the model factory and the presenter factory.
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
         * Read by the presenter only.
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
         * The AppCache is the presenter's last constructor input.
         */
        @Override
        public AppCache get() {
            return Preconditions.checkNotNull(appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        //这两个字段在工厂方法中得有初值
        private Test1Module module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked before the AppComponent, so when both are absent the exception
         * names Test1Module.
         */
        public Test1ActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(Test1Module.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTest1Component(this);
        }

        /**
         * Rejects null at once and returns this for chaining; calling it again replaces the
         * earlier module.
         */
        public Builder setModule(Test1Module module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }


}
