/*
 * Wires the dependencies of AddLiveActivity and injects a VideoRecordPresenter into it. build()
 * requires an AccountModule and an AppComponent; initialize then links providers so that
 * ChannelModelFactory builds a SettingsModel from the config, Gson and application wrappers, the
 * module's factories supply the LivePlayContract model and View2, and CommentPresenterFactory
 * combines them with the error handler, application and cache. inject() asks the cached presenter
 * provider for its object and hands it to BaseActivityInjector.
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

import net.dravator.brilenor.injection.AccountModule;
import net.dravator.brilenor.injection.module.LivePlayViewProvidesFactory;
import net.dravator.brilenor.injection.BaseModelFactory;
import net.dravator.brilenor.mvp.presenter.CommentPresenterFactory;
import net.dravator.brilenor.mvp.contract.LivePlayContract;
import net.dravator.brilenor.mvp.model.ChannelModelFactory;
import net.dravator.brilenor.mvp.model.SettingsModel;
import net.dravator.brilenor.mvp.presenter.VideoRecordPresenter;
import net.dravator.brilenor.mvp.ui.activity.AddLiveActivity;

/**
 * Four of the nine fields are DoubleCheck-cached, so the SettingsModel, the contract's model and
 * view, and the presenter are each made once per component instance.
 */
public final class AddLiveComponentImpl implements AddLiveComponent {
    private ConfigProvider configProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private Provider<SettingsModel> addLiveModelProvider;
    private Provider<LivePlayContract.Model> addLiveLocalDataSourceProvider;
    private Provider<LivePlayContract.View2> addLiveRemoteDataSourceProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ServiceProvider serviceProvider;
    private Provider<VideoRecordPresenter> addLivePresenterProvider;

    private AddLiveComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Lines must stay in dependency order, model before the module-based providers and all of them
     * before the presenter, because each factory captures the provider fields as they stand when
     * it is created.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The wrappers only store the AppComponent; its getters are called later, on each get(),
        // and reject null there.
        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.addLiveModelProvider = DoubleCheck.provider(ChannelModelFactory.create(configProvider, gsonProvider, applicationProvider));
        // BaseModelFactory gets the cached SettingsModel provider rather than the raw factory, so
        // only one SettingsModel exists per component.
        this.addLiveLocalDataSourceProvider = DoubleCheck.provider(BaseModelFactory.create(builder.addLiveModule, addLiveModelProvider));
        this.addLiveRemoteDataSourceProvider = DoubleCheck.provider(LivePlayViewProvidesFactory.create(builder.addLiveModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.serviceProvider = new ServiceProvider(builder.appComponent);
        this.addLivePresenterProvider = DoubleCheck.provider(CommentPresenterFactory.create(addLiveLocalDataSourceProvider, addLiveRemoteDataSourceProvider, rxErrorHandlerProvider, applicationProvider, serviceProvider));
    }

    @Override
    public void inject(AddLiveActivity addLiveActivity) {
        injectAddLiveActivity(addLiveActivity);
    }

    /**
     * Returns the instance it filled, which inject ignores. The presenter comes from a DoubleCheck
     * provider, so injecting a second activity through this component reuses the first presenter.
     */
    private AddLiveActivity injectAddLiveActivity(AddLiveActivity instance) {
        BaseActivityInjector.inject(instance, addLivePresenterProvider.get());
        return instance;
    }

    /**
     * Fetches the AppCache from AppComponent.getCacheService() on every call;
     * Preconditions.checkNotNull turns a null result into NullPointerException with the given
     * message.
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
     * Supplies the RxErrorHandler only to the presenter factory.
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


    /**
     * Consumed by both the model factory and the presenter factory, each call reaching
     * AppComponent.getApplication() again.
     */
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
     * AppConfig comes from AppComponent.getDataManager(); only ChannelModelFactory uses this
     * wrapper.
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


    @SuppressWarnings("all")
    public static final class Builder {
        private AppComponent appComponent;

        private AccountModule addLiveModule;

        private Builder() {
        }


        /**
         * Both fields are checked before construction; with only the AppComponent set, this throws
         * IllegalStateException naming AccountModule, and nothing is wired.
         */
        public AddLiveComponent build() {
            if (addLiveModule == null) {
                throw new IllegalStateException(AccountModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AddLiveComponentImpl(this);
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Rejects null at once with NullPointerException; the last call wins if invoked twice.
         */
        public Builder setAddLiveModule(AccountModule addLiveModule) {
            this.addLiveModule = Preconditions.checkNotNull(addLiveModule);
            return this;
        }
    }

}
