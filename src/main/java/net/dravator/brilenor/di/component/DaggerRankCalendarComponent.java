/*
 * Builds a RankCalendarFragment's presenter from two inputs, a RankCalendarModule and an
 * AppComponent, which the nested Builder collects and checks. The constructor runs initialize once
 * to link a chain of providers. At the bottom, adapters read config, Gson, Application, error
 * handler and cache service from the AppComponent. A ThemeModel is made from the first three, and
 * the module's factories turn it into the BlankContract Model and also supply the View. The
 * presenter factory joins these with the remaining adapters, and inject hands the result to the
 * fragment through FragmentMembersInjector.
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
import net.dravator.brilenor.di.module.RankCalendarModule;
import net.dravator.brilenor.di.module.RankCalendarModuleModelFactory;
import net.dravator.brilenor.di.module.RankCalendarModuleViewFactory;
import net.dravator.brilenor.mvp.contract.BlankContract;
import net.dravator.brilenor.mvp.model.ThemeModel;
import net.dravator.brilenor.mvp.model.ThemeModelFactory;
import net.dravator.brilenor.mvp.presenter.ArticlePresenterFactory;
import net.dravator.brilenor.mvp.presenter.SettingsPresenter;
import net.dravator.brilenor.mvp.ui.fragment.RankCalendarFragment;

public final class DaggerRankCalendarComponent implements RankCalendarFragmentInjector {

    /**
     * Cached presenter provider. Its first get() builds the whole chain beneath it, and later
     * calls on this component return that same instance.
     */
    private Provider<SettingsPresenter> presenterProvider;
    private ConfigProvider configProvider;
    private GsonProvider gsonProvider;
    /**
     * Cached ThemeModel provider, built from the config, Gson and Application adapters.
     */
    private Provider<ThemeModel> presenterProvider2;
    private ApplicationProvider applicationProvider;
    /**
     * Both the Model and the View come from factories that take builder.module. The Model factory
     * also receives the ThemeModel provider.
     */
    private Provider<BlankContract.Model> presenterProvider3;
    private Provider<BlankContract.View> presenterProvider4;
    private ServiceProvider serviceProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already rejected a missing
     * module or AppComponent.
     */
    private DaggerRankCalendarComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {

        return new Builder();
    }

    /**
     * Only links providers and creates nothing, since objects appear on the first get(). Each
     * field is read as an argument when its factory is created, so every provider must be assigned
     * above the line that passes it. Moving the error handler or service line below the presenter
     * line would pass a null field.
     */
    private void initialize(final Builder builder) {

        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.presenterProvider2 = DoubleCheck.provider(ThemeModelFactory.create(this.configProvider, this.gsonProvider, this.applicationProvider));
        this.presenterProvider3 = DoubleCheck.provider(RankCalendarModuleModelFactory.create(builder.module, this.presenterProvider2));
        this.presenterProvider4 = DoubleCheck.provider(RankCalendarModuleViewFactory.create(builder.module));
        // errorHandlerProvider is declared lower in the class. Where an instance field is declared
        // has no effect on this assignment.
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.serviceProvider = new ServiceProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(ArticlePresenterFactory.create(this.presenterProvider3, this.presenterProvider4, this.errorHandlerProvider, this.applicationProvider, this.serviceProvider));
    }

    @Override
    public void inject(RankCalendarFragment fragment) {

        // The fragment returned by injectFragment is dropped, because injection works by side
        // effect.
        injectFragment(fragment);
    }

    private RankCalendarFragment injectFragment(RankCalendarFragment fragment) {

        // This get() triggers the lazy construction. Because of DoubleCheck, injecting a second
        // fragment with the same component reuses the same presenter.
        FragmentMembersInjector.injectPresenter(fragment, this.presenterProvider.get());
        return fragment;
    }

    /**
     * The setters reject null at once and build() rejects a value never set, so a component never
     * starts with a null module or AppComponent. Calling a setter twice keeps the last value.
     */
    public static final class Builder {
        private RankCalendarModule module;
        private AppComponent appComponent;

        private Builder() {

        }

        public RankCalendarFragmentInjector build() {

            // Example: builder().appComponent(c).build() without module(...) throws
            // IllegalStateException whose message is RankCalendarModule's canonical name plus "
            // must be set".
            if (module == null) {
                throw new IllegalStateException(RankCalendarModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRankCalendarComponent(this);
        }

        public Builder module(RankCalendarModule module) {

            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {

            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Forwards to the AppComponent on every get() and keeps no result of its own.
     */
    private static class ServiceProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {

            // If getCacheService() returns null, this throws NullPointerException with this
            // message rather than handing null to the presenter factory.
            return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private RxErrorHandlerProvider errorHandlerProvider;

    /**
     * Same pass-through pattern for the error handler, which only the presenter factory receives.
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
     * One instance is shared by the model factory and the presenter factory, so both read the same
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
     * Supplies AppConfig by calling getDataManager(). A null result throws, as in the other
     * adapters.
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
