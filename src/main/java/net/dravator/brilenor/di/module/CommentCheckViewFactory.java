/*
 * Wraps CommentCheckModule.getView as a Dagger Factory. Every call to get() or provideView returns
 * the module's stored View, or throws NullPointerException with the shown message when that View
 * is null.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.CommentCheckContract;

public final class CommentCheckViewFactory implements Factory<CommentCheckContract.View2> {
    private final CommentCheckModule module;

    public CommentCheckViewFactory(CommentCheckModule module) {
        this.module = module;
    }

    public CommentCheckContract.View2 provideView() {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommentCheckViewFactory create(CommentCheckModule module) {
        return new CommentCheckViewFactory(module);
    }

    /**
     * Needs no factory instance; it gives the same result and the same null failure as
     * provideView.
     */
    public static CommentCheckContract.View2 proxyProvideView(CommentCheckModule module) {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CommentCheckContract.View2 get() {
        return provideView();
    }
}
