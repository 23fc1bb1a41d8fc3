/*
 * Produces the VideoCallModel contract. provide() takes a concrete VideoCallModel from
 * modelProvider and routes it through VideoCallModule.bindModel, which returns it unchanged as the
 * contract type. It throws NullPointerException on a null result. get() forwards to provide();
 * provideStatic does the same with a model given by the caller.
 */
package net.dravator.brilenor.injection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.VideoCallContract;
import net.dravator.brilenor.mvp.model.VideoCallModel;

public final class VideoCallProvidesFactory implements Factory {
    private final VideoCallModule module;

    private final Provider<VideoCallModel> modelProvider;

    @Override
    public Object get() {
        return provide();
    }

    public VideoCallProvidesFactory(VideoCallModule module,
                                    Provider<VideoCallModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    /**
     * The provider is asked on each call, so reuse of one VideoCallModel depends on how that
     * provider is scoped.
     */
    public VideoCallContract.VideoCallModel provide() {
        return Preconditions
                .checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoCallProvidesFactory create(VideoCallModule module,
                                                  Provider<VideoCallModel> modelProvider) {
        return new VideoCallProvidesFactory(module, modelProvider);
    }

    public static VideoCallContract.VideoCallModel provideStatic(VideoCallModule module,
                                                                 VideoCallModel model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
