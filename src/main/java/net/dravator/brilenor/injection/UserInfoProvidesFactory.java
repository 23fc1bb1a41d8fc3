/*
 * Supplies the UserInfoModel contract. provide() fetches a UserModel2 from modelProvider and hands
 * it to UserInfoModule.bindModel, which returns it as the contract type. It throws
 * NullPointerException if the result is null. get() forwards to provide(); provideStatic applies
 * the same steps to a caller-supplied model.
 */
package net.dravator.brilenor.injection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.UserInfoContract;
import net.dravator.brilenor.mvp.model.UserModel2;

public final class UserInfoProvidesFactory implements Factory {
    private final UserInfoModule module;

    /**
     * Fixed at construction and called on every provide(), so instance sharing is up to this
     * provider.
     */
    private final Provider<UserModel2> modelProvider;

    @Override
    public Object get() {
        return provide();
    }

    public UserInfoProvidesFactory(UserInfoModule module,
                                   Provider<UserModel2> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public UserInfoContract.UserInfoModel provide() {
        return Preconditions
                .checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserInfoProvidesFactory create(UserInfoModule module,
                                                 Provider<UserModel2> modelProvider) {
        return new UserInfoProvidesFactory(module, modelProvider);
    }

    public static UserInfoContract.UserInfoModel provideStatic(UserInfoModule module,
                                                               UserModel2 model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
