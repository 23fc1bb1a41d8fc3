/*
 * Exposes the MusicView held by a MusicModule as a Dagger Factory; provide() reads
 * module.getDelegate() again on each call and rejects null, and get() simply forwards to it.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.MusicContract;

public final class MusicDelegateFactory implements Factory {
    private final MusicModule module;

    @Override
    public Object get() {
        return provide();
    }

    public MusicDelegateFactory(MusicModule module) {
        this.module = module;
    }

    public MusicContract.MusicView provide() {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MusicDelegateFactory create(MusicModule module) {
        return new MusicDelegateFactory(module);
    }

    /**
     * Static form for callers holding only the module; it applies the same null check with no
     * factory instance.
     */
    public static MusicContract.MusicView provideStatic(MusicModule module) {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
