/*
 * Returns the MineContract.View that SettingModule keeps, reading it through provideView on each
 * call to get.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.MineContract;

/**
 * Factory for the view held by SettingModule.
 */
public final class SettingViewFactory implements Factory<MineContract.View> {
    private final SettingModule module;

    public SettingViewFactory(SettingModule module) {
        this.module = module;
    }

    @Override
    public MineContract.View get() {
        // Fails with NullPointerException when SettingModule was built with a null view.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingViewFactory create(SettingModule module) {
        return new SettingViewFactory(module);
    }
}
