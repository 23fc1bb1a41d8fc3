/*
 * Wraps CommentModule.getView: get() calls the static proxyProvideView, which reads the stored
 * view, checks it for null and casts it to RankContract.View2.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.RankContract;

/**
 * Supplies the RankContract.View2 held by CommentModule.
 */
public final class CommentViewFactory implements Factory<RankContract.View2> {
    private final CommentModule module;

    public static CommentViewFactory create(CommentModule module) {
        return new CommentViewFactory(module);
    }

    /**
     * A CommentModule constructed with a null view makes this throw NullPointerException on every
     * call, so the view must be supplied before the graph is used.
     */
    public static RankContract.View2 proxyProvideView(CommentModule instance) {
        Object provideView = instance.getView();
        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (RankContract.View2) provideView;
    }

    public CommentViewFactory(CommentModule module) {
        this.module = module;
    }

    public RankContract.View2 get() {
        RankContract.View2 proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
