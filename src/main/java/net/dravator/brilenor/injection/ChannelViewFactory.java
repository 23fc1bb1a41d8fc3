package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.CorrespondentContract;

/**
 * Supplies the CorrespondentContract.View held by ChannelModule.
 */
public final class ChannelViewFactory implements Factory<CorrespondentContract.View> {
    private final ChannelModule module;

    public static ChannelViewFactory create(ChannelModule module) {
        return new ChannelViewFactory(module);
    }

    /**
     * A null view stored in the module makes this throw NullPointerException when the view is
     * injected.
     */
    public static CorrespondentContract.View proxyProvideView(ChannelModule instance) {
        Object provideView = instance.getView();
        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (CorrespondentContract.View) provideView;
    }

    public ChannelViewFactory(ChannelModule module) {
        this.module = module;
    }

    /**
     * Each call goes back to the module, which always returns the one view it was built with.
     */
    public CorrespondentContract.View get() {
        CorrespondentContract.View proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
