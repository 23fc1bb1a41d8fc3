/*
 * Exposes the VideoCallView stored in a VideoCallModule as a Dagger Factory; get(), provide() and
 * provideStatic each end in module.getDelegate() followed by a non-null check.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.VideoCallContract;

public final class VideoCallDelegateFactory implements Factory {
    private final VideoCallModule module;

    @Override
    public Object get() {
        return provide();
    }

    public VideoCallDelegateFactory(VideoCallModule module) {
        this.module = module;
    }

    /**
     * Reads the delegate again on each call; null throws NullPointerException with the message
     * below.
     */
    public VideoCallContract.VideoCallView provide() {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoCallDelegateFactory create(VideoCallModule module) {
        return new VideoCallDelegateFactory(module);
    }

    /**
     * Same as provide(), for callers holding only a module.
     */
    public static VideoCallContract.VideoCallView provideStatic(VideoCallModule module) {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
