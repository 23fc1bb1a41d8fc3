/*
 * Exposes the UserInfoView held by a UserInfoModule as a Dagger Factory; get() forwards to
 * provide(), which reads module.getDelegate() on each call.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.UserInfoContract;

public final class UserInfoDelegateFactory implements Factory {
    private final UserInfoModule module;

    @Override
    public Object get() {
        return provide();
    }

    public UserInfoDelegateFactory(UserInfoModule module) {
        this.module = module;
    }

    /**
     * A module built with a null view fails here with NullPointerException and the message shown,
     * not earlier.
     */
    public UserInfoContract.UserInfoView provide() {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserInfoDelegateFactory create(UserInfoModule module) {
        return new UserInfoDelegateFactory(module);
    }

    public static UserInfoContract.UserInfoView provideStatic(UserInfoModule module) {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
