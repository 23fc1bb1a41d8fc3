/*
 * Builds AccountModel instances for dependency injection from three providers: one for AppConfig,
 * one for Gson and one for Application. Both get and newInstance create a new model on every call,
 * and create is a static shortcut to the constructor.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class AccountModelFactory implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Satisfies the Factory interface by delegating to newInstance, so both paths build the model
     * the same way.
     */
    @Override
    public Object get() {
        return newInstance();
    }

    public AccountModelFactory(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public AccountModel newInstance() {
        // Each provider is asked once per call, in constructor-argument order.
        return new AccountModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }


    public static AccountModelFactory create(Provider<AppConfig> sdkProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
        return new AccountModelFactory(sdkProvider, gsonProvider, applicationProvider);
    }
}
