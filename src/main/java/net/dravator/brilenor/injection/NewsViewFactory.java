/*
 * Wraps NewsModule.getView: get() delegates to the static proxyProvideView, which reads the stored
 * view, checks it for null and casts it to DraftContract.View2.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.DraftContract;

/**
 * Supplies the DraftContract.View2 held by NewsModule.
 */
public final class NewsViewFactory implements Factory<DraftContract.View2> {
    private final NewsModule module;

    public static NewsViewFactory create(NewsModule module) {
        return new NewsViewFactory(module);
    }

    /**
     * A NewsModule built with a null view makes every call throw NullPointerException with the
     * shown message.
     */
    public static DraftContract.View2 proxyProvideView(NewsModule instance) {
        Object provideView = instance.getView();
        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (DraftContract.View2) provideView;
    }

    public NewsViewFactory(NewsModule module) {
        this.module = module;
    }

    /**
     * The same module field is read on each call, so repeated calls return the same reference.
     */
    public DraftContract.View2 get() {
        DraftContract.View2 proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
