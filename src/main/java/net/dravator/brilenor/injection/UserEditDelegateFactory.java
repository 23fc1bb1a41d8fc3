/*
 * Exposes the UserEditView held by a UserEditModule as a Dagger Factory, reading
 * module.getDelegate() again on each provide() and rejecting null.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.UserEditContract;

public final class UserEditDelegateFactory implements Factory {
    private final UserEditModule module;

    /**
     * Returns Object because Factory is used raw here; callers get the same value as provide().
     */
    @Override
    public Object get() {
        return provide();
    }

    public UserEditDelegateFactory(UserEditModule module) {
        this.module = module;
    }

    public UserEditContract.UserEditView provide() {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserEditDelegateFactory create(UserEditModule module) {
        return new UserEditDelegateFactory(module);
    }

    /**
     * Static path for callers with only a module; it applies the same null check.
     */
    public static UserEditContract.UserEditView provideStatic(UserEditModule module) {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
