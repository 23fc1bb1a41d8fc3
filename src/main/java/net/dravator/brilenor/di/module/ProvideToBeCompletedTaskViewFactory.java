/*
 * Returns the HomeTaskListContract.View2 that ToBeCompletedTaskModule was built with. get
 * delegates to proxyProvideView, so the module read and the null check live in one place.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.HomeTaskListContract;

public final class ProvideToBeCompletedTaskViewFactory implements Factory<HomeTaskListContract.View2> {
    private final ToBeCompletedTaskModule module;

    public ProvideToBeCompletedTaskViewFactory(ToBeCompletedTaskModule module) {
        this.module = module;
    }

    public static ProvideToBeCompletedTaskViewFactory create(ToBeCompletedTaskModule module) {
        return new ProvideToBeCompletedTaskViewFactory(module);
    }

    /**
     * module.getView returns the stored field, so a module built with a null view makes every call
     * throw NullPointerException.
     */
    public static HomeTaskListContract.View2 proxyProvideView(ToBeCompletedTaskModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeTaskListContract.View2 get() {
        return proxyProvideView(module);
    }
}
