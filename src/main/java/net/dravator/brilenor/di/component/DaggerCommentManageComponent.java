/*
 * Wires the presenter for CommentManageFragment. A CommentManagerModel built from the
 * AppComponent's config, Gson and Application is wrapped by CommentCheckModule into the contract
 * Model; the module also supplies the View2, and both feed CommentManagePresenter together with
 * the error handler, Application and cache. Each step is wrapped in DoubleCheck, so its object is
 * made lazily on the first get and reused for the component's life. Building needs both the module
 * and the AppComponent, and inject then hands that single presenter to the fragment.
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
import net.dravator.brilenor.di.module.CommentCheckModule;
import net.dravator.brilenor.di.module.CommentCheckPresenterFactory;
import net.dravator.brilenor.di.module.CommentCheckViewFactory;
import net.dravator.brilenor.mvp.contract.CommentCheckContract;
import net.dravator.brilenor.mvp.model.CommentManagerModel;
import net.dravator.brilenor.mvp.model.CommentManagerModelFactory;
import net.dravator.brilenor.mvp.presenter.CommentManagePresenter;
import net.dravator.brilenor.mvp.presenter.CommentManagePresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.CommentManageFragment;

/**
 * Builds the presenter graph for CommentManageFragment, using the CommentCheckContract model and
 * view from CommentCheckModule.
 */
@SuppressWarnings("unchecked")
public final class DaggerCommentManageComponent {

    /**
     * Set once in initialize. Only presenterProvider is read afterwards; the others exist to feed
     * it.
     */
    private Provider<CommentManagerModel> modelProvider;
    private Provider<CommentCheckContract.Model> contractModelProvider;
    private Provider<CommentCheckContract.View2> contractViewProvider;
    private Provider<CommentManagePresenter> presenterProvider;

    private DaggerCommentManageComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // One ApplicationProvider instance is shared by the model and presenter factories.
        ApplicationProvider applicationProvider = new ApplicationProvider(builder.appComponent);
        // Config, Gson and Application are read from the AppComponent only when the model is first
        // requested.
        this.modelProvider = DoubleCheck.provider(CommentManagerModelFactory.create(
                new ConfigProvider(builder.appComponent), new GsonProvider(builder.appComponent), applicationProvider));
        // This factory yields the contract Model from the module and the cached
        // CommentManagerModel.
        this.contractModelProvider = DoubleCheck.provider(CommentCheckPresenterFactory.create(builder.module, this.modelProvider));
        this.contractViewProvider = DoubleCheck.provider(CommentCheckViewFactory.create(builder.module));
        // Because of DoubleCheck, the presenter and its whole chain are built on the first inject
        // only.
        this.presenterProvider = DoubleCheck.provider(CommentManagePresenterFactory.create(this.contractModelProvider,
                this.contractViewProvider, new RxErrorHandlerProvider(builder.appComponent), applicationProvider,
                new CacheProvider(builder.appComponent)));
    }

    public void inject(CommentManageFragment fragment) {
        // Every inject call, even on another fragment, receives the same presenter instance.
        FragmentMembersInjector.injectPresenter(fragment, this.presenterProvider.get());
    }

    public static final class Builder {
        private CommentCheckModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both dependencies must be set before building, or IllegalStateException is thrown.
         */
        public DaggerCommentManageComponent build() {
            // Checks run in this order, so a missing module is reported before a missing
            // AppComponent.
            if (module == null) {
                throw new IllegalStateException(CommentCheckModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCommentManageComponent(this);
        }

        /**
         * Takes a CommentCheckModule; checkNotNull fails on null at this call rather than later in
         * build.
         */
        public Builder commentManageModule(CommentCheckModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Only stores the AppComponent; it is unrelated to the component's private initialize.
         */
        public Builder initialize(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * This and the providers below forward each get to the AppComponent without caching. A null
     * result throws NullPointerException with the message shown.
     */
    private static class CacheProvider implements Provider<AppCache> {
        private final AppComponent appComponent;

        CacheProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppCache get() {
            return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
        }
    }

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

    private static class ConfigProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        ConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppConfig get() {
            // The AppConfig binding is served by getDataManager.
            return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
