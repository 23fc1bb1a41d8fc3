/*
 * Returns the TaskSelectContract.View2 that FModule was built with, reading it through provideView
 * on each call.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.TaskSelectContract;

/**
 * Factory for the view held by FModule.
 */
public final class FViewFactory implements Factory<TaskSelectContract.View2> {
    private final FModule module;

    public FViewFactory(FModule module) {
        this.module = module;
    }

    @Override
    public TaskSelectContract.View2 get() {
        // Throws NullPointerException if FModule holds a null view, rather than handing null to
        // the caller.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FViewFactory create(FModule module) {
        return new FViewFactory(module);
    }
}
