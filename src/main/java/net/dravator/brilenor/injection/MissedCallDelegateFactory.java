/*
 * Hands the MissedCallView stored in a MissedCallModule to Dagger as a Factory; get(), provide()
 * and provideStatic all end in the same non-null check on module.getDelegate().
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.MissedCallContract;

public final class MissedCallDelegateFactory implements Factory {
    private final MissedCallModule module;

    @Override
    public Object get() {
        return provide();
    }

    public MissedCallDelegateFactory(MissedCallModule module) {
        this.module = module;
    }

    /**
     * A null delegate throws NullPointerException with the message below instead of being
     * injected.
     */
    public MissedCallContract.MissedCallView provide() {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MissedCallDelegateFactory create(MissedCallModule module) {
        return new MissedCallDelegateFactory(module);
    }

    public static MissedCallContract.MissedCallView provideStatic(MissedCallModule module) {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
