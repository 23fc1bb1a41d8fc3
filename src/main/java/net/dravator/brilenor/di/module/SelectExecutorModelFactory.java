/*
 * Turns an OrgAccountModel from modelProvider into OrgAccountContract2.Model by passing it through
 * SelectExecutorModule.bindModel, which returns it unchanged. The module and provider are fixed at
 * construction, and get does the whole job on every call.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.OrgAccountContract2;
import net.dravator.brilenor.mvp.model.OrgAccountModel;

/**
 * Factory for the executor search Model: each get passes an OrgAccountModel through bindModel.
 */
public final class SelectExecutorModelFactory implements Factory<OrgAccountContract2.Model> {
    private final SelectExecutorModule module;

    /**
     * Source of the OrgAccountModel, asked again on each get because nothing is cached here.
     */
    private final Provider<OrgAccountModel> modelProvider;

    public SelectExecutorModelFactory(SelectExecutorModule module, Provider<OrgAccountModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static SelectExecutorModelFactory create(SelectExecutorModule module, Provider<OrgAccountModel> modelProvider) {
        return new SelectExecutorModelFactory(module, modelProvider);
    }

    @Override
    public OrgAccountContract2.Model get() {
        // A null from the provider is rejected with NullPointerException.
        return Preconditions.checkNotNull(
                module.bindModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
