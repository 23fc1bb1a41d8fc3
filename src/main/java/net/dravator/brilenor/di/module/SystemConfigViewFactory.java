/*
 * Exposes SystemConfigModule's View as a Dagger Factory. Both get() and provideView return
 * module.getView(), and throw NullPointerException with the shown message when the module holds
 * null.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.SystemConfigContract;

public final class SystemConfigViewFactory implements Factory<SystemConfigContract.View2> {
    private final SystemConfigModule module;

    public SystemConfigViewFactory(SystemConfigModule module) {
        this.module = module;
    }

    public SystemConfigContract.View2 provideView() {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SystemConfigViewFactory create(SystemConfigModule module) {
        return new SystemConfigViewFactory(module);
    }

    /**
     * Needs no factory instance; it returns what provideView would return and fails the same way
     * on null.
     */
    public static SystemConfigContract.View2 proxyProvideView(SystemConfigModule module) {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SystemConfigContract.View2 get() {
        return provideView();
    }
}
