/*
 * Supplies TaskSelectContract.Model: get fetches a TaskSelectModel from modelProvider and passes
 * it through FModule.provideModel, which returns it unchanged.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.TaskSelectContract;
import net.dravator.brilenor.mvp.model.TaskSelectModel;

/**
 * Factory for the FModule model binding.
 */
public final class FPresenterFactory implements Factory<TaskSelectContract.Model> {
    private final FModule module;
    /**
     * Asked anew on each get, since this factory keeps no instance.
     */
    private final Provider<TaskSelectModel> modelProvider;

    public FPresenterFactory(FModule module, Provider<TaskSelectModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public TaskSelectContract.Model get() {
        // A null TaskSelectModel becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FPresenterFactory create(FModule module, Provider<TaskSelectModel> modelProvider) {
        return new FPresenterFactory(module, modelProvider);
    }
}
