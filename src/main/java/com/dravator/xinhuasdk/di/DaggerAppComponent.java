/*
 * Builds every app-wide object lazily: initialize only wires up providers, and each object is made
 * on the first get of its provider, with its dependencies fetched through their own providers at
 * that moment. The Builder requires AppModule and GlobalConfigModule and makes a NetworkModule
 * when none is given. The getters and inject only read those providers, so repeated calls return
 * the same instances.
 */
package com.dravator.xinhuasdk.di;

import android.app.Application;

import com.dravator.xinhuasdk.base.delegate.AppDelegate;
import com.dravator.xinhuasdk.base.delegate.AppDelegateMembersInjector;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.module.AppModule;
import com.dravator.xinhuasdk.di.module.GlobalConfigModule;
import com.dravator.xinhuasdk.di.module.NetworkModule;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.integration.AppServices;
import com.google.gson.Gson;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Hand-built AppComponent: every provider is created once per component (DoubleCheck), so the
 * app shares one of each.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<Application> applicationProvider;
    private Provider<Map<String, Object>> extrasProvider;
    private Provider<AppCache> appCacheProvider;
    private Provider<Gson> gsonProvider;
    private Provider<OkHttpClient> clientProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<RxCache> rxCacheProvider;
    private Provider<AppConfig> appConfigProvider;
    private Provider<RxErrorHandler> rxErrorHandlerProvider;
    private Provider<AppServices> appServicesProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order follows the dependencies: application and options first, then the network stack,
     * then what is built on it.
     */
    private void initialize(final Builder builder) {
        final AppModule appModule = builder.appModule;
        final NetworkModule networkModule = builder.networkModule;
        final GlobalConfigModule config = builder.globalConfigModule;
        // The method references bind to appModule now, but provideApplication runs only on the
        // first get; provideExtras likewise runs once, so the whole app shares one extras map.
        this.applicationProvider = DoubleCheck.provider(appModule::provideApplication);
        this.extrasProvider = DoubleCheck.provider(appModule::provideExtras);
        // AppCache needs nothing, so its constructor reference serves as the factory.
        this.appCacheProvider = DoubleCheck.provider(AppCache::new);
        this.gsonProvider = DoubleCheck.provider(() -> networkModule.provideGson(applicationProvider.get(), config));
        this.clientProvider = DoubleCheck.provider(() -> networkModule.provideClient(applicationProvider.get(), config));
        // Each lambda reaches its dependencies through their providers, so the first request for
        // Retrofit builds the application, the client and Gson in that one call, each only once.
        this.retrofitProvider = DoubleCheck.provider(() -> networkModule.provideRetrofit(
                applicationProvider.get(), config, clientProvider.get(), gsonProvider.get()));
        this.rxCacheProvider = DoubleCheck.provider(() -> networkModule.provideRxCache(applicationProvider.get(), config));
        // AppConfig is given the providers themselves, not their objects, so Retrofit and RxCache
        // stay unbuilt until a service is first obtained.
        this.appConfigProvider = DoubleCheck.provider(() -> new AppConfig(retrofitProvider, rxCacheProvider));
        this.rxErrorHandlerProvider = DoubleCheck.provider(() -> networkModule.provideRxErrorHandler(applicationProvider.get(), config));
        // AppServices is made from the same application, cache and extras that the getters return.
        this.appServicesProvider = DoubleCheck.provider(() -> new AppServices(
                applicationProvider.get(), appCacheProvider.get(), extrasProvider.get()));
    }

    @Override
    public Application getApplication() {
        return applicationProvider.get();
    }

    @Override
    public AppConfig getDataManager() {
        return appConfigProvider.get();
    }

    @Override
    public AppCache getCacheService() {
        return appCacheProvider.get();
    }

    @Override
    public Gson getGson() {
        return gsonProvider.get();
    }

    @Override
    public RxErrorHandler getErrorHandler() {
        return rxErrorHandlerProvider.get();
    }

    @Override
    public Map<String, Object> getExtras() {
        return extrasProvider.get();
    }

    @Override
    public void inject(AppDelegate delegate) {
        // The injector is given the DoubleCheck provider, whose get returns the same AppServices
        // however many delegates are injected.
        AppDelegateMembersInjector.create(appServicesProvider).injectMembers(delegate);
    }

    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;
        private GlobalConfigModule globalConfigModule;

        private Builder() {
        }

        public AppComponent build() {
            // A missing module fails here, at build, rather than on first use; only NetworkModule
            // has a default, since its constructor takes no arguments.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (globalConfigModule == null) {
                throw new IllegalStateException(GlobalConfigModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // checkNotNull throws NullPointerException on null, so a null module is refused when
            // it is passed in, not at build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder globalConfigModule(GlobalConfigModule globalConfigModule) {
            this.globalConfigModule = Preconditions.checkNotNull(globalConfigModule);
            return this;
        }
    }
}
