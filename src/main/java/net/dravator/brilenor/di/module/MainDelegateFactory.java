/*
 * Dagger factory that supplies the VideoCallView stored in a MainModule; each get() rereads the
 * module's field, so every call returns the same view object.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.VideoCallContract;

/**
 * Hands out the view that MainModule holds.
 */
public final class MainDelegateFactory implements Factory<VideoCallContract.VideoCallView> {
    private final MainModule module;

    public MainDelegateFactory(MainModule module) {
        this.module = module;
    }

    public static MainDelegateFactory create(MainModule module) {
        return new MainDelegateFactory(module);
    }

    @Override
    public VideoCallContract.VideoCallView get() {
        // MainModule's constructor accepts a null view without complaint; the null only surfaces
        // here, as a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
