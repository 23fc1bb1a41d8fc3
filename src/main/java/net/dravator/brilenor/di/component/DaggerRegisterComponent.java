/*
 * Provides a RegisterActivity with its RegisterPresenter, assembled from a RegisterModule and an
 * AppComponent that the nested Builder must receive. initialize connects AppComponent adapters to
 * a RegisterModel factory. The module's factories then turn that model into the RegisterContract
 * Model and supply the View2, and the presenter factory combines both with the error handler,
 * Application and cache service. The model, contract and presenter providers are
 * DoubleCheck-wrapped, so each object is created once per component and only when first requested.
 * BaseActivityInjector places the presenter into the activity.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;
import net.dravator.brilenor.injection.RegisterModule;
import net.dravator.brilenor.injection.RegisterRepositoryFactory;
import net.dravator.brilenor.mvp.contract.RegisterContract;
import net.dravator.brilenor.mvp.model.RegisterModel;
import net.dravator.brilenor.mvp.model.RegisterModelFactory;
import net.dravator.brilenor.mvp.presenter.RegisterPresenter;
import net.dravator.brilenor.mvp.presenter.RegisterPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.RegisterActivity;

public final class DaggerRegisterComponent implements RegisterActivityInjector {

    /**
     * Cached presenter provider, whose first get() constructs the full dependency chain.
     */
    private Provider<RegisterPresenter> presenterProvider;
    private ConfigProvider configProvider;
    private GsonProvider gsonProvider;
    /**
     * RegisterModel provider, created from config, Gson and Application and reused afterwards.
     */
    private Provider<RegisterModel> presenterProvider2;
    private ApplicationProvider applicationProvider;
    /**
     * Contract Model and View2 providers, both backed by builder.module. The Model factory also
     * takes the RegisterModel provider.
     */
    private Provider<RegisterContract.Model> presenterProvider3;
    private Provider<RegisterContract.View2> presenterProvider4;
    private ServiceProvider serviceProvider;

    /**
     * Private, so every instance has passed Builder.build()'s two null checks.
     */
    private DaggerRegisterComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {

        return new Builder();
    }

    /**
     * Factories receive the field values current at the time of each call. A provider must
     * therefore be assigned before any line that passes it, or that factory keeps a null.
     */
    private void initialize(final Builder builder) {

        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.presenterProvider2 = DoubleCheck.provider(RegisterModelFactory.create(this.configProvider, this.gsonProvider, this.applicationProvider));
        // Fully qualified because the simple name RegisterModelFactory already refers to the
        // mvp.model import on the line above. This one takes the RegisterModule.
        this.presenterProvider3 = DoubleCheck.provider(net.dravator.brilenor.injection.RegisterModelFactory.create(builder.module, this.presenterProvider2));
        this.presenterProvider4 = DoubleCheck.provider(RegisterRepositoryFactory.create(builder.module));
        // errorHandlerProvider is declared lower in the class, which does not affect this
        // assignment.
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.serviceProvider = new ServiceProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(RegisterPresenterFactory.create(this.presenterProvider3, this.presenterProvider4, this.errorHandlerProvider, this.applicationProvider, this.serviceProvider));
    }

    @Override
    public void inject(RegisterActivity activity) {

        // The returned activity is ignored, because injection acts on the passed-in object.
        injectActivity(activity);
    }

    private RegisterActivity injectActivity(RegisterActivity activity) {

        // The first call constructs the model, view and presenter. Repeated injections with this
        // component pass the same presenter.
        BaseActivityInjector.inject(activity, this.presenterProvider.get());
        return activity;
    }

    /**
     * The setters reject null immediately, and build() rejects any value that was never supplied,
     * so the component always starts with both.
     */
    public static final class Builder {
        private RegisterModule module;
        private AppComponent appComponent;

        private Builder() {

        }

        public RegisterActivityInjector build() {

            // Example: omitting module(...) makes build() throw IllegalStateException with
            // RegisterModule's canonical name plus " must be set".
            if (module == null) {
                throw new IllegalStateException(RegisterModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRegisterComponent(this);
        }

        public Builder module(RegisterModule module) {

            // A null module causes a NullPointerException here instead of a later failure.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {

            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Every get() asks the AppComponent for the cache service again, and no value is stored here.
     */
    private static class ServiceProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {

            // A null cache service throws NullPointerException carrying this message.
            return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private RxErrorHandlerProvider errorHandlerProvider;

    /**
     * Adapter for the error handler, used only by the presenter factory.
     */
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {

            return Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * One shared instance feeds both the model and the presenter factory.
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

    /**
     * Gson adapter, passed only to the RegisterModel factory.
     */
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
     * AppConfig is read through getDataManager(), and null is rejected as in the other adapters.
     */
    private static class ConfigProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        ConfigProvider(AppComponent appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public AppConfig get() {

            return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
