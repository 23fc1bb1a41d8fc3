/*
 * Produces HomeTaskListContract.Model by taking an UncompletedTaskModel from modelProvider and
 * passing it through ToBeCompletedTaskModule.bindModel, which returns the same object. get only
 * fetches the argument, and proxyProvideModel does the module call and the null check, so both
 * paths apply the same rule.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.HomeTaskListContract;
import net.dravator.brilenor.mvp.model.UncompletedTaskModel;

public final class ProvideToBeCompletedTaskModelFactory implements Factory<HomeTaskListContract.Model> {
    private final ToBeCompletedTaskModule module;
    private final Provider<UncompletedTaskModel> modelProvider;

    public ProvideToBeCompletedTaskModelFactory(ToBeCompletedTaskModule module, Provider<UncompletedTaskModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static ProvideToBeCompletedTaskModelFactory create(ToBeCompletedTaskModule module, Provider<UncompletedTaskModel> modelProvider) {
        return new ProvideToBeCompletedTaskModelFactory(module, modelProvider);
    }

    /**
     * Usable without a factory instance when the caller already holds the model. bindModel returns
     * null only when model itself is null, and that case throws NullPointerException.
     */
    public static HomeTaskListContract.Model proxyProvideModel(ToBeCompletedTaskModule module, UncompletedTaskModel model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeTaskListContract.Model get() {
        return proxyProvideModel(module, modelProvider.get());
    }
}
