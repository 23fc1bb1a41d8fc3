/*
 * Dagger factory for CreateTaskContract.Model under LiveModule: get() pulls a TaskModel from its
 * provider, routes it through LiveModule.provideModel and null-checks the result before returning
 * it.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.CreateTaskContract;
import net.dravator.brilenor.mvp.model.TaskModel;

public final class LiveModelFactory implements Factory<CreateTaskContract.Model> {
    private final LiveModule module;
    private final Provider<TaskModel> provider;

    public static LiveModelFactory create(LiveModule module, Provider<TaskModel> provider) {
        return new LiveModelFactory(module, provider);
    }

    /**
     * Callable directly with a module and model; if provideModel returns null,
     * Preconditions.checkNotNull throws NullPointerException with the shown message instead of
     * returning null.
     */
    public static CreateTaskContract.Model proxyProvideModel(LiveModule instance, TaskModel taskModel) {
        Object provideModel = instance.provideModel(taskModel);
        Preconditions.checkNotNull(provideModel, "Cannot return null from a non-@Nullable @Provides method");
        return (CreateTaskContract.Model) provideModel;
    }

    public LiveModelFactory(LiveModule module, Provider<TaskModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Whether this yields a new TaskModel each time depends on the provider.
     */
    public CreateTaskContract.Model get() {
        CreateTaskContract.Model proxyProvideModel;
        proxyProvideModel = proxyProvideModel(module, (TaskModel) provider.get());
        return proxyProvideModel;
    }

}
