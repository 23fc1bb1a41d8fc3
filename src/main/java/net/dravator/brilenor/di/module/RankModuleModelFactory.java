/*
 * Produces RankShareContract.Model by fetching a RankModel from modelProvider and returning it
 * through RankModule.provideModel, which passes it back unchanged.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.RankShareContract;
import net.dravator.brilenor.mvp.model.RankModel;

/**
 * Factory for the RankModule model binding.
 */
public final class RankModuleModelFactory implements Factory<RankShareContract.Model> {
    private final RankModule module;
    /**
     * Queried on every get, since this class stores no result of its own.
     */
    private final Provider<RankModel> modelProvider;

    public RankModuleModelFactory(RankModule module, Provider<RankModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public RankShareContract.Model get() {
        // A null RankModel from the provider turns into a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RankModuleModelFactory create(RankModule module, Provider<RankModel> modelProvider) {
        return new RankModuleModelFactory(module, modelProvider);
    }
}
