/*
 * Builds CommentReplyModel instances for Dagger from an AppConfig, a Gson and an Application, each
 * pulled from its own stored provider at construction time.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommentReplyModelFactory implements Factory<CommentReplyModel> {
    /**
     * Providers are kept instead of resolved values, so every get() asks each of them again.
     */
    private final Provider<AppConfig> appConfig;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    public CommentReplyModelFactory(Provider<AppConfig> appConfig,
                                               Provider<Gson> gson,
                                               Provider<Application> application) {
        this.appConfig = appConfig;
        this.gson = gson;
        this.application = application;
    }

    @Override
    public CommentReplyModel get() {
        // The three providers are read in constructor order, and a fresh CommentReplyModel is
        // returned on each call; nothing is cached here.
        return new CommentReplyModel(appConfig.get(), gson.get(), application.get());
    }

    /**
     * Static entry point that is equivalent to the public constructor.
     */
    public static CommentReplyModelFactory create(Provider<AppConfig> appConfig,
                                                           Provider<Gson> gson,
                                                           Provider<Application> application) {
        return new CommentReplyModelFactory(appConfig, gson, application);
    }
}
