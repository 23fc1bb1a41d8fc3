/*
 * Wires a task-detail fragment to its presenter. A Builder collects a TaskDetailModule and an
 * AppComponent, build checks that both are present, and the private constructor runs initialize to
 * chain the providers. The AppConfig, Gson, Application, RxErrorHandler and AppCache come from
 * small adapter classes that ask the AppComponent on every get. The model, the contract Model, the
 * View2 and the presenter are each wrapped in DoubleCheck, so one instance of each lives per
 * component. Nothing is built until inject asks presenterProvider for its value, and then the
 * whole chain resolves from the presenter down to the AppComponent getters.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.module.TaskDetailModelProvidesFactory;
import net.dravator.brilenor.injection.module.TaskDetailViewProvidesFactory;
import net.dravator.brilenor.injection.module.TaskDetailModule;
import net.dravator.brilenor.mvp.contract.TaskDetailContract;
import net.dravator.brilenor.mvp.model.TaskDetailModel;
import net.dravator.brilenor.mvp.model.TaskDetailModelFactory;
import net.dravator.brilenor.mvp.presenter.TaskDetailPresenter;
import net.dravator.brilenor.mvp.presenter.TaskDetailPresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.TaskDetailFragment;

/**
 * 任务详情
 */
public final class DaggerTaskDetailComponent2 implements TaskDetailFragmentInjector {
    /**
     * Private so that instances come only from Builder.build, which has already rejected a missing
     * module or AppComponent before initialize reads them.
     */
    private DaggerTaskDetailComponent2(Builder builder) {
        initialize(builder);
    }

    /**
     * Entry point for building; set both the module and the AppComponent before calling build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Adapters over the AppComponent; unlike the DoubleCheck fields below, they do not cache and
     * read the component again on each get.
     */
    private SdkProvider sdkProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private Provider<TaskDetailModel> modelProvider;
    private Provider<TaskDetailContract.Model> serviceProvider;

    private Provider<TaskDetailContract.View2> factoryProvider;
    private RxErrorHandlerProvider errorHandlerProvider;
    private ConfigProvider configProvider;
    private Provider<TaskDetailPresenter> presenterProvider;

    /**
     * Each provider is assigned before any factory that takes it, since a field used too early
     * would still be null when passed to create. For example, modelProvider needs the three
     * adapters above it, serviceProvider needs modelProvider, and presenterProvider needs five
     * earlier fields. Creating providers here resolves no values; that work happens on get.
     */
    private void initialize(final Builder builder) {
        this.sdkProvider = new SdkProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck runs the factory on the first get only and returns that same model
        // afterwards, under a lock, so later gets skip the AppComponent reads.
        this.modelProvider = DoubleCheck.provider(TaskDetailModelFactory.create(sdkProvider, gsonProvider, applicationProvider));
        // The module turns the cached model into the TaskDetailContract.Model that the presenter
        // asks for.
        this.serviceProvider = DoubleCheck.provider(TaskDetailModelProvidesFactory.create(builder.module, modelProvider));
        // The View2 comes from the module alone and depends on no other provider.
        this.factoryProvider = DoubleCheck.provider(TaskDetailViewProvidesFactory.create(builder.module));
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.configProvider = new ConfigProvider(builder.appComponent);
        // applicationProvider is handed to the presenter as well as the model, so both read the
        // Application through the same adapter.
        this.presenterProvider =
                DoubleCheck.provider(TaskDetailPresenterFactory.create(serviceProvider, factoryProvider, errorHandlerProvider, applicationProvider, configProvider));
    }

    @Override
    public void inject(TaskDetailFragment bizFragment) {
        injectFragment(bizFragment);
    }

    /**
     * The first presenterProvider.get here triggers the whole chain. A second inject on the same
     * component hands the same presenter to the next fragment, because DoubleCheck cached it. A
     * null from any AppComponent getter surfaces here as a NullPointerException, not at build
     * time. inject ignores the returned instance.
     */
    private TaskDetailFragment injectFragment(TaskDetailFragment instance) {
        FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    private static class SdkProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        SdkProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * checkNotNull throws a NullPointerException with this message when getDataManager yields
         * null, so a null never reaches the model factory.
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
         * Same null check for the Gson instance handed to the model factory.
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
         * Feeds both the model factory and the presenter factory.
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
         * The error handler reaches only the presenter.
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
         * getCacheService supplies the AppCache that the presenter receives as its fifth argument.
         */
        @Override
        public AppCache get() {
            return Preconditions.checkNotNull(appComponent.getCacheService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the two inputs. Each setter throws at once on null and returns the builder for
     * chaining, and a repeated call keeps the last value.
     */
    public static final class Builder {
        private TaskDetailModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked first, so with neither input set, the IllegalStateException names
         * TaskDetailModule.
         */
        public TaskDetailFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(TaskDetailModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new net.dravator.brilenor.di.component.DaggerTaskDetailComponent2(this);
        }

        public Builder setModule(TaskDetailModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
