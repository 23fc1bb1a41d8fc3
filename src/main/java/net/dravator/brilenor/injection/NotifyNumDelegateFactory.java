/*
 * Lets Dagger inject the NotifyNumView stored in a NotifyNumModule; get(), provide() and
 * provideStatic each return module.getDelegate() after a non-null check.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.NotifyNumContract;

public final class NotifyNumDelegateFactory implements Factory {
    private final NotifyNumModule module;

    @Override
    public Object get() {
        return provide();
    }

    public NotifyNumDelegateFactory(NotifyNumModule module) {
        this.module = module;
    }

    /**
     * If the module was created with a null view, this throws NullPointerException at injection
     * time rather than passing null on.
     */
    public NotifyNumContract.NotifyNumView provide() {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NotifyNumDelegateFactory create(NotifyNumModule module) {
        return new NotifyNumDelegateFactory(module);
    }

    public static NotifyNumContract.NotifyNumView provideStatic(NotifyNumModule module) {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
