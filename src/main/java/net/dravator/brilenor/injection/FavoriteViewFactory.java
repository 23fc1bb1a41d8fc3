/*
 * Hands out the GuidePageContract.View2 returned by VideoModule.getView, asking the module afresh
 * on each get.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.GuidePageContract;

public final class FavoriteViewFactory implements Factory {
    private final VideoModule module;

    public FavoriteViewFactory(VideoModule module) {
        this.module = module;
    }

    public GuidePageContract.View2 provideView() {
        return proxyProvideView(this.module);
    }

    public static FavoriteViewFactory create(VideoModule module) {
        return new FavoriteViewFactory(module);
    }

    /**
     * A null from getView is turned into NullPointerException with the message below instead of
     * reaching the caller.
     */
    public static GuidePageContract.View2 proxyProvideView(VideoModule instance) {
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return provideView();
    }
}
