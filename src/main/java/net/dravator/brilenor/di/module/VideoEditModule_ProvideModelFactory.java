/*
 * Supplies EmptyContract.Model for the video edit bindings, and the instance is just the
 * SessionModel handed over, since provideModel returns its argument unchanged. The module and
 * provider are fixed at construction, and the factory keeps no result between calls.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.contract.EmptyContract;
import net.dravator.brilenor.mvp.model.SessionModel;

/**
 * Factory for the video edit model. Each get pulls a SessionModel from modelProvider and passes it
 * through provideModel.
 */
public final class VideoEditModule_ProvideModelFactory implements Factory<EmptyContract.Model> {
    private final VideoEditModule module;

    /**
     * Asked again on every get, so any sharing of SessionModel instances depends on this provider.
     */
    private final Provider<SessionModel> modelProvider;

    public VideoEditModule_ProvideModelFactory(VideoEditModule module, Provider<SessionModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public EmptyContract.Model get() {
        return proxyProvideModel(module, modelProvider.get());
    }

    public static VideoEditModule_ProvideModelFactory create(VideoEditModule module, Provider<SessionModel> modelProvider) {
        return new VideoEditModule_ProvideModelFactory(module, modelProvider);
    }

    /**
     * Static entry point for callers that already hold a SessionModel. A null model in gives a
     * NullPointerException out.
     */
    public static EmptyContract.Model proxyProvideModel(VideoEditModule module, SessionModel model) {
        return Preconditions.checkNotNull(
                module.provideModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
