/*
 * Supplies the LongArticleContract2.View2 stored in a VoteModule, fetched through provideView on
 * every get.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LongArticleContract2;

public final class VoteViewFactory implements Factory {
    private final VoteModule module;

    public VoteViewFactory(VoteModule module) {
        this.module = module;
    }

    public LongArticleContract2.View2 provideView() {
        return proxyProvideView(this.module);
    }

    public static VoteViewFactory create(VoteModule module) {
        return new VoteViewFactory(module);
    }

    /**
     * Throws NullPointerException with the message below when the module was built with a null
     * view, so a missing view is caught at lookup.
     */
    public static LongArticleContract2.View2 proxyProvideView(VoteModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return provideView();
    }
}
