/*
 * Turns VideoCallModule2.getView into a Dagger Factory. get() returns provideView's result, which
 * is the module's View after a null check that throws NullPointerException with the shown message.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.VideoCallContract2;

public final class VideoCallViewFactory2 implements Factory<VideoCallContract2.View2> {
    private final VideoCallModule2 module;

    public VideoCallViewFactory2(VideoCallModule2 module) {
        this.module = module;
    }

    public VideoCallContract2.View2 provideView() {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoCallViewFactory2 create(VideoCallModule2 module) {
        return new VideoCallViewFactory2(module);
    }

    /**
     * Works from the module alone and matches provideView in both result and null failure.
     */
    public static VideoCallContract2.View2 proxyProvideView(VideoCallModule2 module) {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VideoCallContract2.View2 get() {
        return provideView();
    }
}
