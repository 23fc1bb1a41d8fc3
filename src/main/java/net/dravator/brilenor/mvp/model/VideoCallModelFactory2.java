/*
 * Factory that creates a new VideoCallModel3 per get() through its three-argument constructor,
 * drawing on the config, Gson and Application providers; create is a static alias.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

public final class VideoCallModelFactory2 implements Factory {
    private final Provider<AppConfig> sdkProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public VideoCallModelFactory2(Provider<AppConfig> sdkProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.sdkProvider = sdkProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public VideoCallModel3 createModel() {
        // Uses the three-argument constructor, so models built here always receive the Gson and
        // Application the providers return.
        return new VideoCallModel3(sdkProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public Object get() {
        // Factory is implemented raw; the model is returned as Object.
        return createModel();
    }

    public static VideoCallModelFactory2 create(Provider<AppConfig> sdk, Provider<Gson> gson, Provider<Application> application) {
        return new VideoCallModelFactory2(sdk, gson, application);
    }
}
