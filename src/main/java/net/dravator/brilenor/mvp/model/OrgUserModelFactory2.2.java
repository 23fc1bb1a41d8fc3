package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import c.a.e_2;

import javax.inject.Provider;

/**
 * Builds a new OrgUserModel2 on every request from the three providers; it keeps no built
 * instance.
 */
public final class OrgUserModelFactory2 implements e_2 {

    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public OrgUserModelFactory2(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object b() {
        return create();
    }

    public OrgUserModel2 create() {

        // The providers are queried only here, so each model gets whatever they hand out at that
        // moment.
        return new OrgUserModel2(sdkProvider.get(),
                gsonProvider.get(),
                applicationProvider.get());
    }

    /**
     * Static helper that stores the providers; no model is built until create() is called.
     */
    public static OrgUserModelFactory2 create(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> provider) {
        return new OrgUserModelFactory2(sdkProvider, gsonProvider, provider);
    }
}
