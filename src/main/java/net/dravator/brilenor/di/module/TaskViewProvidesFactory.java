/*
 * Hands out the HomeTaskContract.View2 stored in TaskModule. get defers to proxyProvideView, so
 * the module read and the null check happen in one method.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.HomeTaskContract;

public final class TaskViewProvidesFactory implements Factory<HomeTaskContract.View2> {
    private final TaskModule module;

    public TaskViewProvidesFactory(TaskModule module) {
        this.module = module;
    }

    public static TaskViewProvidesFactory create(TaskModule module) {
        return new TaskViewProvidesFactory(module);
    }

    /**
     * getView returns the module's field, so a module built with a null view makes this throw
     * NullPointerException.
     */
    public static HomeTaskContract.View2 proxyProvideView(TaskModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeTaskContract.View2 get() {
        return proxyProvideView(module);
    }
}
