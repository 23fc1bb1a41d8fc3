/*
 * Wraps MemberModule.getView: get() calls the static proxyProvideView, which reads the stored
 * view, rejects null and casts it to DanmakuContract.View2.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.DanmakuContract;

/**
 * Supplies the DanmakuContract.View2 held by MemberModule.
 */
public final class MemberViewFactory implements Factory<DanmakuContract.View2> {
    private final MemberModule module;

    public static MemberViewFactory create(MemberModule module) {
        return new MemberViewFactory(module);
    }

    /**
     * If MemberModule was constructed with a null view, this throws NullPointerException with the
     * shown message on every call instead of returning null.
     */
    public static DanmakuContract.View2 proxyProvideView(MemberModule instance) {
        Object provideView = instance.getView();
        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (DanmakuContract.View2) provideView;
    }

    public MemberViewFactory(MemberModule module) {
        this.module = module;
    }

    public DanmakuContract.View2 get() {
        DanmakuContract.View2 proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
