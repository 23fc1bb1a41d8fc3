/*
 * Produces the UserEditModel binding. provide() obtains a UserSettingsModel from modelProvider and
 * passes it through UserEditModule.bindModel, which returns it unchanged as the contract type. It
 * throws NullPointerException on a null result. get() forwards to provide(), and provideStatic
 * does the same with a model the caller supplies.
 */
package net.dravator.brilenor.injection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.UserEditContract;
import net.dravator.brilenor.mvp.model.UserSettingsModel;

public final class UserEditProvidesFactory implements Factory {
    private final UserEditModule module;

    /**
     * Queried on every provide() call; whether one model is shared or a new one comes each time
     * depends on this provider.
     */
    private final Provider<UserSettingsModel> modelProvider;

    @Override
    public Object get() {
        return provide();
    }

    public UserEditProvidesFactory(UserEditModule module,
                                   Provider<UserSettingsModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public UserEditContract.UserEditModel provide() {
        return Preconditions
                .checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserEditProvidesFactory create(UserEditModule module,
                                                 Provider<UserSettingsModel> modelProvider) {
        return new UserEditProvidesFactory(module, modelProvider);
    }

    public static UserEditContract.UserEditModel provideStatic(UserEditModule module,
                                                               UserSettingsModel model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
