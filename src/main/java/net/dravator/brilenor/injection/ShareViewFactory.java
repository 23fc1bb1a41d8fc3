/*
 * Supplies the LongArticleEditContract.View2 held by a ShareModule, fetched through provideView on
 * every get.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LongArticleEditContract;

public final class ShareViewFactory implements Factory {
    private final ShareModule module;

    public ShareViewFactory(ShareModule module) {
        this.module = module;
    }

    public LongArticleEditContract.View2 provideView() {
        return proxyProvideView(this.module);
    }

    public static ShareViewFactory create(ShareModule module) {
        return new ShareViewFactory(module);
    }

    /**
     * Fails with NullPointerException carrying the message below when the module was built with a
     * null view.
     */
    public static LongArticleEditContract.View2 proxyProvideView(ShareModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return provideView();
    }
}
