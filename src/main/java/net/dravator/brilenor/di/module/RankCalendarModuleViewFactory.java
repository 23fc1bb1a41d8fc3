/*
 * Reads the view that RankCalendarModule was constructed with each time get is called. The module
 * owns the reference, so every call returns that same object.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.BlankContract;

/**
 * Factory for the view held by RankCalendarModule.
 */
public final class RankCalendarModuleViewFactory implements Factory<BlankContract.View> {
    private final RankCalendarModule module;

    public RankCalendarModuleViewFactory(RankCalendarModule module) {
        this.module = module;
    }

    @Override
    public BlankContract.View get() {
        // A module built with a null view makes this throw NullPointerException.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RankCalendarModuleViewFactory create(RankCalendarModule module) {
        return new RankCalendarModuleViewFactory(module);
    }
}
