/*
 * Gives Dagger the View stored in a LongArticleModule. get() delegates to provideView, which
 * returns module.getView() or throws NullPointerException with the shown message when it is null.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LongArticleContract;

public final class LongArticleViewFactory implements Factory<LongArticleContract.View2> {
    private final LongArticleModule module;

    public LongArticleViewFactory(LongArticleModule module) {
        this.module = module;
    }

    public LongArticleContract.View2 provideView() {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LongArticleViewFactory create(LongArticleModule module) {
        return new LongArticleViewFactory(module);
    }

    /**
     * Usable without creating a factory; it returns the same View and fails the same way on null.
     */
    public static LongArticleContract.View2 proxyProvideView(LongArticleModule module) {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LongArticleContract.View2 get() {
        return provideView();
    }
}
