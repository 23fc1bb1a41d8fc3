package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.DraftContract;

/**
 * Supplies the DraftContract.View held by NewsModule.
 */
public final class NewsViewFactory implements Factory<DraftContract.View> {
    private final NewsModule module;

    public static NewsViewFactory create(NewsModule module) {
        return new NewsViewFactory(module);
    }

    /**
     * A null view passed to NewsModule surfaces here as a NullPointerException.
     */
    public static DraftContract.View proxyProvideView(NewsModule instance) {
        Object provideView = instance.getView();
        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (DraftContract.View) provideView;
    }

    public NewsViewFactory(NewsModule module) {
        this.module = module;
    }

    /**
     * Each call returns the same stored view from the module.
     */
    public DraftContract.View get() {
        DraftContract.View proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
