/*
 * Factory with two build paths that share the same three providers. Its instance methods build an
 * UncompletedTaskModel on each get(). The static createOrgUserModel2 instead hands out a Provider
 * that builds an OrgUserModel2. Both paths read the providers only when a model is built, never
 * when the factory or Provider is created.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class OrgUserModelFactory2 implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public OrgUserModelFactory2(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public UncompletedTaskModel createModel() {
        // Each call pulls fresh values from all three providers. The type built here is
        // UncompletedTaskModel, so code that needs an OrgUserModel2 must use createOrgUserModel2.
        return new UncompletedTaskModel(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public Object get() {
        return createModel();
    }

    public static OrgUserModelFactory2 create(Provider<AppConfig> sdk, Provider<Gson> gson, Provider<Application> application) {
        return new OrgUserModelFactory2(sdk, gson, application);
    }

    /**
     * The OrgUserModel2 that AddOrgUserComponentImpl needs, built from the same providers on each
     * get().
     */
    public static Provider<OrgUserModel2> createOrgUserModel2(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> provider) {
        // The lambda fills Provider's single get method and captures the three providers without
        // resolving them, so a provider failure surfaces only when this Provider's get runs.
        return () -> new OrgUserModel2(sdkProvider.get(),
                gsonProvider.get(),
                provider.get());
    }
}
