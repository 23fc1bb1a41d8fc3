/*
 * Factory that pairs a MineModule with a UserModel2 provider; get() pulls a model, passes it
 * through provideModel, and null-checks the result.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.UserInfoContract;
import net.dravator.brilenor.mvp.model.UserModel2;

/**
 * Factory for the MineModule model binding.
 */
public final class MineModuleModelFactory implements Factory<UserInfoContract.UserInfoModel> {
    private final MineModule module;
    private final Provider<UserModel2> modelProvider;

    public MineModuleModelFactory(MineModule module, Provider<UserModel2> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public UserInfoContract.UserInfoModel get() {
        // The provider is consulted on every call; provideModel returns its argument, so the
        // result is the provider's object, and a null throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MineModuleModelFactory create(MineModule module, Provider<UserModel2> modelProvider) {
        return new MineModuleModelFactory(module, modelProvider);
    }
}
