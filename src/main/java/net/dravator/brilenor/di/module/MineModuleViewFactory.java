/*
 * Factory supplying the UserInfoView that MineModule was constructed with; it keeps only the
 * module reference.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.UserInfoContract;

/**
 * Factory for the view held by MineModule.
 */
public final class MineModuleViewFactory implements Factory<UserInfoContract.UserInfoView> {
    private final MineModule module;

    public MineModuleViewFactory(MineModule module) {
        this.module = module;
    }

    @Override
    public UserInfoContract.UserInfoView get() {
        // A null view handed to MineModule is not caught at construction; it surfaces here as a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MineModuleViewFactory create(MineModule module) {
        return new MineModuleViewFactory(module);
    }
}
