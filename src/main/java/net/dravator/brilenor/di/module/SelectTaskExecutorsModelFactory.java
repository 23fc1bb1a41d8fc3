package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.UserRoleContract;
import net.dravator.brilenor.mvp.model.UserTagModel;

public final class SelectTaskExecutorsModelFactory implements Factory<UserRoleContract.Model> {
    private final SelectTaskExecutorsModule module;
    private final Provider<UserTagModel> modelProvider;

    public SelectTaskExecutorsModelFactory(SelectTaskExecutorsModule module, Provider<UserTagModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static SelectTaskExecutorsModelFactory create(SelectTaskExecutorsModule module, Provider<UserTagModel> modelProvider) {
        return new SelectTaskExecutorsModelFactory(module, modelProvider);
    }

    public static UserRoleContract.Model proxyProvideModel(SelectTaskExecutorsModule module, UserTagModel model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserRoleContract.Model get() {
        return proxyProvideModel(module, modelProvider.get());
    }
}
