/*
 * Builds OrgAccountModel instances for Dagger by resolving an AppConfig, a Gson and an Application
 * from stored providers and handing them to its constructor.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OrgAccountModelFactory implements Factory<OrgAccountModel> {
    /**
     * Holding providers means each get() fetches its dependencies anew.
     */
    private final Provider<AppConfig> appConfig;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    public OrgAccountModelFactory(Provider<AppConfig> appConfig,
                                               Provider<Gson> gson,
                                               Provider<Application> application) {
        this.appConfig = appConfig;
        this.gson = gson;
        this.application = application;
    }

    @Override
    public OrgAccountModel get() {
        // Reads the three providers in constructor order and returns a new OrgAccountModel on each
        // call, with no caching in the factory.
        return new OrgAccountModel(appConfig.get(),gson.get(), application.get());
    }

    /**
     * Static helper that does exactly what the constructor does.
     */
    public static OrgAccountModelFactory create(Provider<AppConfig> appConfig,
                                                           Provider<Gson> gson,
                                                           Provider<Application> application) {
        return new OrgAccountModelFactory(appConfig, gson, application);
    }
}
