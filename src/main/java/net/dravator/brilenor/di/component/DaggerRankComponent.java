/*
 * Supplies a RankFragment with its RankSharePresenter, using a RankModule and an AppComponent
 * gathered by the nested Builder. initialize wires the providers bottom-up. Adapters expose
 * AppComponent services, a RankModel is created from config, Gson and Application, and the
 * module's factories wrap it as the RankShareContract Model and provide the View2. The presenter
 * factory takes those two plus the error handler, Application and cache service adapters.
 * Everything above the adapters is wrapped in DoubleCheck, so one component yields at most one
 * presenter, model and view, created on first demand.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;
import net.dravator.brilenor.di.module.RankModule;
import net.dravator.brilenor.di.module.RankModuleModelFactory;
import net.dravator.brilenor.di.module.RankModuleViewFactory;
import net.dravator.brilenor.mvp.contract.RankShareContract;
import net.dravator.brilenor.mvp.model.RankModel;
import net.dravator.brilenor.mvp.model.ReportModelFactory2;
import net.dravator.brilenor.mvp.presenter.RankSharePresenter;
import net.dravator.brilenor.mvp.presenter.RankSharePresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.RankFragment;

public final class DaggerRankComponent implements RankFragmentInjector {

    /**
     * First get() builds the presenter and everything it needs, then caches it for the life of
     * this component.
     */
    private Provider<RankSharePresenter> presenterProvider;
    private ConfigProvider configProvider;
    private GsonProvider gsonProvider;
    /**
     * RankModel provider, made by ReportModelFactory2 from the config, Gson and Application
     * adapters, and memoized.
     */
    private Provider<RankModel> presenterProvider2;
    private ApplicationProvider applicationProvider;
    /**
     * Contract Model and View2. Both factories receive builder.module, and the Model factory also
     * takes the RankModel provider.
     */
    private Provider<RankShareContract.Model> presenterProvider3;
    private Provider<RankShareContract.View2> presenterProvider4;
    private ServiceProvider serviceProvider;

    /**
     * Reachable only through Builder.build(), after both inputs are confirmed non-null.
     */
    private DaggerRankComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {

        return new Builder();
    }

    /**
     * Assignment order follows dependency order. A factory captures the field's value at the
     * moment of the call, so a provider assigned after the call that uses it would reach that
     * factory as null.
     */
    private void initialize(final Builder builder) {

        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.presenterProvider2 = DoubleCheck.provider(ReportModelFactory2.create(this.configProvider, this.gsonProvider, this.applicationProvider));
        this.presenterProvider3 = DoubleCheck.provider(RankModuleModelFactory.create(builder.module, this.presenterProvider2));
        this.presenterProvider4 = DoubleCheck.provider(RankModuleViewFactory.create(builder.module));
        // The field it fills is declared lower in the class, which is legal for instance fields.
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.serviceProvider = new ServiceProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(RankSharePresenterFactory.create(this.presenterProvider3, this.presenterProvider4, this.errorHandlerProvider, this.applicationProvider, this.serviceProvider));
    }

    @Override
    public void inject(RankFragment fragment) {

        // Discards the returned fragment. The work is the presenter assignment inside
        // injectFragment.
        injectFragment(fragment);
    }

    private RankFragment injectFragment(RankFragment fragment) {

        // The provider lookup here is the point where the model, view and presenter are actually
        // built. Later injections through this component reuse those same objects.
        FragmentMembersInjector.injectPresenter(fragment, this.presenterProvider.get());
        return fragment;
    }

    /**
     * Holds the two required inputs until build(). Null is refused by the setters, and a missing
     * value is refused by build().
     */
    public static final class Builder {
        private RankModule module;
        private AppComponent appComponent;

        private Builder() {

        }

        public RankFragmentInjector build() {

            // Example: calling build() after only module(m) fails at the second check, with
            // AppComponent's canonical name plus " must be set".
            if (module == null) {
                throw new IllegalStateException(RankModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRankComponent(this);
        }

        public Builder module(RankModule module) {

            // Throws NullPointerException right at the call site for a null argument, so the
            // mistake is reported here rather than later.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {

            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Reads the cache service from the AppComponent each time get() is called. Only the presenter
     * factory receives it.
     */
    private static class ServiceProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {

            // A null service is turned into a NullPointerException carrying this message.
            return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private RxErrorHandlerProvider errorHandlerProvider;

    /**
     * Error handler adapter that passes straight through to the AppComponent and rejects null.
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
     * Used twice in initialize, for the model and for the presenter, so both see one Application
     * source.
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
     * Gson adapter, consumed only by the RankModel factory.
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
     * The AppConfig here comes from getDataManager(). A null result throws instead of reaching the
     * model.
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
