/*
 * Hands back the OrgAccountContract2.View2 held by SelectExecutorModule. Each get reads the
 * module's field afresh, so it always returns the view the module was built with.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.OrgAccountContract2;

/**
 * Factory for the executor search view: returns the view stored in the module.
 */
public final class SelectExecutorViewFactory implements Factory<OrgAccountContract2.View2> {
    private final SelectExecutorModule module;

    public SelectExecutorViewFactory(SelectExecutorModule module) {
        this.module = module;
    }

    public static SelectExecutorViewFactory create(SelectExecutorModule module) {
        return new SelectExecutorViewFactory(module);
    }

    @Override
    public OrgAccountContract2.View2 get() {
        // A null view stored in the module makes this throw NullPointerException.
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
