/*
 * Supplies EmptyContract.View2 for the video edit bindings. get delegates to proxyProvideView,
 * which reads the module's view field and null-checks it, so every call returns the same object.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.dravator.brilenor.mvp.contract.EmptyContract;

/**
 * Factory for the video edit view. It only hands back the view stored in the module.
 */
public final class VideoEditModule_ProvideViewFactory implements Factory<EmptyContract.View2> {
    private final VideoEditModule module;

    public VideoEditModule_ProvideViewFactory(VideoEditModule module) {
        this.module = module;
    }

    @Override
    public EmptyContract.View2 get() {
        return proxyProvideView(module);
    }

    public static VideoEditModule_ProvideViewFactory create(VideoEditModule module) {
        return new VideoEditModule_ProvideViewFactory(module);
    }

    /**
     * Callable with just a module. A module built with a null view makes it throw
     * NullPointerException.
     */
    public static EmptyContract.View2 proxyProvideView(VideoEditModule module) {
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
