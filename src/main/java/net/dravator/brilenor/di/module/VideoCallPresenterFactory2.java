/*
 * Produces VideoCallContract2.Model for Dagger. get() delegates to providePresenter, which asks
 * modelProvider for a VideoCallModel3, passes it through VideoCallModule2.bindModel and throws
 * NullPointerException with the shown message on a null result.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.VideoCallContract2;
import net.dravator.brilenor.mvp.model.VideoCallModel3;

public final class VideoCallPresenterFactory2 implements Factory<VideoCallContract2.Model> {
    private final VideoCallModule2 module;

    private final Provider<VideoCallModel3> modelProvider;

    public VideoCallPresenterFactory2(VideoCallModule2 module, Provider<VideoCallModel3> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public VideoCallContract2.Model providePresenter() {
        return Preconditions.checkNotNull(
                module.bindModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoCallPresenterFactory2 create(VideoCallModule2 module, Provider<VideoCallModel3> modelProvider) {
        return new VideoCallPresenterFactory2(module, modelProvider);
    }

    /**
     * Same check applied to a VideoCallModel3 the caller supplies, so no provider lookup and no
     * factory instance are involved.
     */
    public static VideoCallContract2.Model proxyProvidePresenter(VideoCallModule2 module, VideoCallModel3 model) {
        return Preconditions.checkNotNull(
                module.bindModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VideoCallContract2.Model get() {
        return providePresenter();
    }
}
