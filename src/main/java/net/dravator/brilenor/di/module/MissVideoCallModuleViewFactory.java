/*
 * Factory for the MissedCallView binding; get() delegates to a static helper that reads the
 * module's view through getView.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.MissedCallContract;

public final class MissVideoCallModuleViewFactory implements Factory<MissedCallContract.MissedCallView> {
    private final MissVideoCallModule module;

    public MissVideoCallModuleViewFactory(MissVideoCallModule module) {
        this.module = module;
    }

    public static MissVideoCallModuleViewFactory create(MissVideoCallModule module) {
        return new MissVideoCallModuleViewFactory(module);
    }

    /**
     * Usable without a factory instance; a module built with a null view throws
     * NullPointerException here rather than in its constructor.
     */
    public static MissedCallContract.MissedCallView proxyProvideView(MissVideoCallModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MissedCallContract.MissedCallView get() {
        return proxyProvideView(module);
    }
}
