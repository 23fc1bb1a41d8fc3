/*
 * Injects a ReceivedCommentsPresenter into a ReceivedComentsActivity, using a
 * ReceivedCommentsModule and an AppComponent supplied through the nested Builder. In initialize,
 * adapters over the AppComponent feed a CommentReplyModel. The module's factories turn that model
 * into the CommentNotifyContract Model and provide the View2, and the presenter factory combines
 * them with the error handler, Application and cache service. DoubleCheck wraps the model,
 * contract and presenter providers, so each is built once per component on the first request.
 * inject delivers the presenter to the activity through BaseActivityInjector.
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
import net.dravator.brilenor.di.module.ReceivedCommentsModule;
import net.dravator.brilenor.di.module.ReceivedCommentsModuleModelFactory;
import net.dravator.brilenor.di.module.ReceivedCommentsModuleViewFactory;
import net.dravator.brilenor.mvp.contract.CommentNotifyContract;
import net.dravator.brilenor.mvp.model.CommentReplyModel;
import net.dravator.brilenor.mvp.model.CommentReplyModelFactory;
import net.dravator.brilenor.mvp.presenter.ReceivedCommentsPresenter;
import net.dravator.brilenor.mvp.presenter.ReceivedCommentsPresenterFactory;
import net.dravator.brilenor.mvp.ui.activity.ReceivedComentsActivity;

public final class DaggerReceivedCommentsComponent implements ReceivedComentsActivityInjector {

    /**
     * Memoized presenter provider. Nothing in the chain exists until its first get().
     */
    private Provider<ReceivedCommentsPresenter> presenterProvider;
    private ConfigProvider configProvider;
    private GsonProvider gsonProvider;
    /**
     * CommentReplyModel provider, built from config, Gson and Application and cached after the
     * first call.
     */
    private Provider<CommentReplyModel> presenterProvider2;
    private ApplicationProvider applicationProvider;
    /**
     * The Model factory wraps the CommentReplyModel provider with builder.module. The View2
     * factory uses builder.module alone.
     */
    private Provider<CommentNotifyContract.Model> presenterProvider3;
    private Provider<CommentNotifyContract.View2> presenterProvider4;
    private ServiceProvider serviceProvider;

    /**
     * Only Builder.build() calls this, after it has checked that both module and AppComponent are
     * present.
     */
    private DaggerReceivedCommentsComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {

        return new Builder();
    }

    /**
     * Runs once per component. Every line hands existing field values to a factory, so reordering
     * could pass a provider that is still null. For example, the presenter line must stay after
     * the error handler and service lines.
     */
    private void initialize(final Builder builder) {

        this.configProvider = new ConfigProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.presenterProvider2 = DoubleCheck.provider(CommentReplyModelFactory.create(this.configProvider, this.gsonProvider, this.applicationProvider));
        this.presenterProvider3 = DoubleCheck.provider(ReceivedCommentsModuleModelFactory.create(builder.module, this.presenterProvider2));
        this.presenterProvider4 = DoubleCheck.provider(ReceivedCommentsModuleViewFactory.create(builder.module));
        // Fills a field declared further down the class, which Java allows for instance fields.
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.serviceProvider = new ServiceProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(ReceivedCommentsPresenterFactory.create(this.presenterProvider3, this.presenterProvider4, this.errorHandlerProvider, this.applicationProvider, this.serviceProvider));
    }

    @Override
    public void inject(ReceivedComentsActivity activity) {

        // The activity returned by injectActivity is not needed, because the presenter is set by
        // side effect.
        injectActivity(activity);
    }

    private ReceivedComentsActivity injectActivity(ReceivedComentsActivity activity) {

        // Calling get() builds the presenter on the first injection. A later inject through the
        // same component supplies that identical instance.
        BaseActivityInjector.inject(activity, this.presenterProvider.get());
        return activity;
    }

    /**
     * Gathers the module and AppComponent. The setters fail fast on null, and build() fails if
     * either was never set.
     */
    public static final class Builder {
        private ReceivedCommentsModule module;
        private AppComponent appComponent;

        private Builder() {

        }

        public ReceivedComentsActivityInjector build() {

            // Example: builder().build() with neither setter called throws for the module first,
            // since it is checked before the AppComponent.
            if (module == null) {
                throw new IllegalStateException(ReceivedCommentsModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerReceivedCommentsComponent(this);
        }

        public Builder module(ReceivedCommentsModule module) {

            // Preconditions.checkNotNull throws NullPointerException for a null module, keeping a
            // bad value out of the builder entirely.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {

            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Pass-through adapter. Each get() asks the AppComponent again, and only the DoubleCheck
     * providers above it cache anything.
     */
    private static class ServiceProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {

            // Turns a null cache service into a NullPointerException with a descriptive message.
            return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private RxErrorHandlerProvider errorHandlerProvider;

    /**
     * Error handler adapter, consumed by the presenter factory only.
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
     * Given to both the model factory and the presenter factory, so they draw on the same
     * AppComponent.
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
     * Gson adapter that feeds only the CommentReplyModel factory.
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
     * Obtains AppConfig through getDataManager() and rejects a null result.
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
