/*
 * Wraps ChannelModule.getView for Dagger: get() delegates to the static proxyProvideView, which
 * reads the module's stored view, rejects null and casts it back to View2.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.CorrespondentContract;

/**
 * Supplies the CorrespondentContract.View2 held by ChannelModule.
 */
public final class ChannelViewFactory implements Factory<CorrespondentContract.View2> {
    private final ChannelModule module;

    public static ChannelViewFactory create(ChannelModule module) {
        return new ChannelViewFactory(module);
    }

    /**
     * If the module was built with a null view, this throws NullPointerException with the shown
     * message whenever get() runs, rather than handing null to a consumer.
     */
    public static CorrespondentContract.View2 proxyProvideView(ChannelModule instance) {
        Object provideView = instance.getView();
        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (CorrespondentContract.View2) provideView;
    }

    public ChannelViewFactory(ChannelModule module) {
        this.module = module;
    }

    public CorrespondentContract.View2 get() {
        CorrespondentContract.View2 proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
