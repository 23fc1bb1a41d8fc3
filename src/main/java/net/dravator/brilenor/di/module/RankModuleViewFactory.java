/*
 * Returns the RankShareContract.View2 stored in RankModule at construction, unchanged, each time
 * get runs.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.RankShareContract;

/**
 * Factory for the view held by RankModule.
 */
public final class RankModuleViewFactory implements Factory<RankShareContract.View2> {
    private final RankModule module;

    public RankModuleViewFactory(RankModule module) {
        this.module = module;
    }

    @Override
    public RankShareContract.View2 get() {
        // Throws NullPointerException if RankModule was created with a null view, since
        // provideView just returns that field.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RankModuleViewFactory create(RankModule module) {
        return new RankModuleViewFactory(module);
    }
}
