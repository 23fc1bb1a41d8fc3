/*
 * Produces MineContract.Model by taking a UserInfoModel2 from modelProvider and returning it
 * through SettingModule.provideModel, which passes its argument straight back.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.MineContract;
import net.dravator.brilenor.mvp.model.UserInfoModel2;

/**
 * Factory for the SettingModule model binding.
 */
public final class SettingModelFactory implements Factory<MineContract.Model> {
    private final SettingModule module;
    /**
     * Asked for a fresh value on every get, since the factory stores none.
     */
    private final Provider<UserInfoModel2> modelProvider;

    public SettingModelFactory(SettingModule module, Provider<UserInfoModel2> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public MineContract.Model get() {
        // A null UserInfoModel2 becomes a NullPointerException with this message instead of a null
        // result.
        return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingModelFactory create(SettingModule module, Provider<UserInfoModel2> modelProvider) {
        return new SettingModelFactory(module, modelProvider);
    }
}
