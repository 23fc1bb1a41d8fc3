/*
 * Produces HomeTaskContract.Model by taking a HomeTaskModel from modelProvider and passing it
 * through TaskModule.bindModel, which hands it back unchanged. get fetches the argument and leaves
 * the module call and the null check to proxyProvideModel.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.HomeTaskContract;
import net.dravator.brilenor.mvp.model.HomeTaskModel;

public final class TaskModelProvidesFactory implements Factory<HomeTaskContract.Model> {
    private final TaskModule module;
    private final Provider<HomeTaskModel> modelProvider;

    public TaskModelProvidesFactory(TaskModule module, Provider<HomeTaskModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static TaskModelProvidesFactory create(TaskModule module, Provider<HomeTaskModel> modelProvider) {
        return new TaskModelProvidesFactory(module, modelProvider);
    }

    /**
     * Also usable directly with an existing HomeTaskModel. Passing null yields
     * NullPointerException with this message.
     */
    public static HomeTaskContract.Model proxyProvideModel(TaskModule module, HomeTaskModel model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeTaskContract.Model get() {
        return proxyProvideModel(module, modelProvider.get());
    }
}
