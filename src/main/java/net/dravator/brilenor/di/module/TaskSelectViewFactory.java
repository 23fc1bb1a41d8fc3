/*
 * Wraps TaskSelectModule.getView for Dagger. Each call to get() or provideView returns the
 * module's stored View, and throws NullPointerException with the shown message if that View is
 * null.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.TaskSelectContract;

public final class TaskSelectViewFactory implements Factory<TaskSelectContract.View2> {
    private final TaskSelectModule module;

    public TaskSelectViewFactory(TaskSelectModule module) {
        this.module = module;
    }

    public TaskSelectContract.View2 provideView() {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TaskSelectViewFactory create(TaskSelectModule module) {
        return new TaskSelectViewFactory(module);
    }

    /**
     * Static form for a caller holding only the module; it gives the same result and the same null
     * failure as provideView.
     */
    public static TaskSelectContract.View2 proxyProvideView(TaskSelectModule module) {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TaskSelectContract.View2 get() {
        return provideView();
    }
}
