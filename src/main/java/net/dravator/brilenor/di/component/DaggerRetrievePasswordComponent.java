/*
 * Supplies a RetrievePasswordActivity with a ResetPwdPresenter, built from a ResetPasswordModule
 * and an AppComponent held by the nested Builder. initialize links adapters over the AppComponent
 * to a PasswordModel factory. The module's factories expose that model as the
 * ResetPasswordContract Model and supply the View2, and the presenter factory adds the error
 * handler, Application and cache service. DoubleCheck makes the model, contract and presenter
 * providers build their objects once per component, on first use. inject passes the presenter to
 * the activity through BaseActivityInjector.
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
import net.dravator.brilenor.injection.ResetPasswordModelFactory;
import net.dravator.brilenor.injection.ResetPasswordModule;
import net.dravator.brilenor.injection.ResetPasswordRepositoryFactory;
import net.dravator.brilenor.mvp.contract.ResetPasswordContract;
import net.dravator.brilenor.mvp.model.PasswordModel;
import net.dravator.brilenor.mvp.model.PasswordModelFactory;
import net.dravator.brilenor.mvp.presenter.ResetPwdPresenter;
import net.dravator.brilenor.mvp.presenter.ResetPwdPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.RetrievePasswordActivity;

public final class DaggerRetrievePasswordComponent implements RetrievePasswordActivityInjector {

    /**
     * Presenter provider that builds its graph on the first get() and returns the cached object
     * afterwards.
     */
    private Provider<ResetPwdPresenter> presenterProvider;
    private ConfigProvider configProvider;
    private GsonProvider gsonProvider;
    /**
     * PasswordModel provider, fed by the config, Gson and Application adapters and memoized.
     */
    private Provider<PasswordModel> presenterProvider2;
    private ApplicationProvider applicationProvider;
    /**
     * Both come from factories given builder.module. ResetPasswordModelFactory also wraps the
     * PasswordModel provider.
     */
    private Provider<ResetPasswordContract.Model> presenterProvider3;
    private Provider<ResetPasswordContract.View2> presenterProvider4;
    private ServiceProvider serviceProvider;

    /**
     * Called only from Builder.build(), once the module and AppComponent are both known to be
     * non-null.
     */
    private DaggerRetrievePasswordComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {

        return new Builder();
    }

    /**
     * Order is significant because each factory takes the fields as they stand at that moment. For
     * example, passing serviceProvider before its assignment would give the presenter factory a
     * null.
     */
    private void initialize(final Builder builder) {

        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.presenterProvider2 = DoubleCheck.provider(PasswordModelFactory.create(this.configProvider, this.gsonProvider, this.applicationProvider));
        this.presenterProvider3 = DoubleCheck.provider(ResetPasswordModelFactory.create(builder.module, this.presenterProvider2));
        this.presenterProvider4 = DoubleCheck.provider(ResetPasswordRepositoryFactory.create(builder.module));
        // Assigns a field that is declared further down the class, which works regardless of
        // position.
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.serviceProvider = new ServiceProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(ResetPwdPresenterFactory.create(this.presenterProvider3, this.presenterProvider4, this.errorHandlerProvider, this.applicationProvider, this.serviceProvider));
    }

    @Override
    public void inject(RetrievePasswordActivity activity) {

        // Drops the returned activity, because the presenter assignment is the only effect needed.
        injectActivity(activity);
    }

    private RetrievePasswordActivity injectActivity(RetrievePasswordActivity activity) {

        // The presenter chain is built on this first get(). A second injection through the same
        // component yields the same presenter.
        BaseActivityInjector.inject(activity, this.presenterProvider.get());
        return activity;
    }

    /**
     * Keeps the two required inputs until build(). The setters refuse null and build() refuses a
     * missing value, and a repeated setter call keeps its last argument.
     */
    public static final class Builder {
        private ResetPasswordModule module;
        private AppComponent appComponent;

        private Builder() {

        }

        public RetrievePasswordActivityInjector build() {

            // Example: builder().module(m).build() passes this check but fails the next one,
            // naming AppComponent's canonical name plus " must be set".
            if (module == null) {
                throw new IllegalStateException(ResetPasswordModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRetrievePasswordComponent(this);
        }

        public Builder module(ResetPasswordModule module) {

            // Preconditions.checkNotNull throws NullPointerException for a null module at this
            // call.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {

            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Delegates to the AppComponent on every get() and holds no cached value.
     */
    private static class ServiceProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {

            // A null cache service becomes a NullPointerException with this message.
            return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private RxErrorHandlerProvider errorHandlerProvider;

    /**
     * Error handler adapter, handed only to the presenter factory.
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
     * Shared between the model factory and the presenter factory, so both use the same
     * AppComponent's Application.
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
     * Gson adapter, consumed only by the PasswordModel factory.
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
     * Gets AppConfig through getDataManager(). A null result throws rather than reaching the
     * PasswordModel.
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
