/*
 * Builds RankModel instances for Dagger from an AppConfig, a Gson and an Application taken from
 * three stored providers.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReportModelFactory2 implements Factory<RankModel> {
    /**
     * The providers themselves are kept, not their values, so each get() resolves them again.
     */
    private final Provider<AppConfig> appConfig;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    public ReportModelFactory2(Provider<AppConfig> appConfig,
                              Provider<Gson> gson,
                              Provider<Application> application) {
        this.appConfig = appConfig;
        this.gson = gson;
        this.application = application;
    }

    @Override
    public RankModel get() {
        // Each call reads the three providers in order and constructs a new RankModel; nothing is
        // cached here.
        return new RankModel(appConfig.get(), gson.get(), application.get());
    }

    /**
     * Static counterpart of the constructor that takes the same three providers.
     */
    public static ReportModelFactory2 create(Provider<AppConfig> appConfig,
                                                  Provider<Gson> gson,
                                                  Provider<Application> application) {
        return new ReportModelFactory2(appConfig, gson, application);
    }
}
