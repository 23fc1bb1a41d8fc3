/*
 * Builds SettingsModel instances for Dagger by taking an AppConfig, a Gson and an Application from
 * three stored providers and passing them to the SettingsModel constructor.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChannelModelFactory implements Factory<SettingsModel> {
    /**
     * The factory stores providers rather than their values, so each get() resolves all three
     * again.
     */
    private final Provider<AppConfig> appConfig;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    public ChannelModelFactory(Provider<AppConfig> appConfig,
                                               Provider<Gson> gson,
                                               Provider<Application> application) {
        this.appConfig = appConfig;
        this.gson = gson;
        this.application = application;
    }

    @Override
    public SettingsModel get() {
        // Providers are read in constructor-argument order, and a new SettingsModel is built on
        // every call; the factory caches nothing.
        return new SettingsModel(appConfig.get(), gson.get(), application.get());
    }

    /**
     * Static shortcut that does the same as calling the constructor with these three providers.
     */
    public static ChannelModelFactory create(Provider<AppConfig> appConfig,
                                                           Provider<Gson> gson,
                                                           Provider<Application> application) {
        return new ChannelModelFactory(appConfig, gson, application);
    }
}
