/*
 * Yields RankTalentContract.Model: get takes a TalentListModel from modelProvider and passes it
 * through TalentRankModule.provideModel, which returns it unchanged.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.RankTalentContract;
import net.dravator.brilenor.mvp.model.TalentListModel;

/**
 * Factory for the TalentRankModule model binding.
 */
public final class TalentRankModelProvidesFactory implements Factory<RankTalentContract.Model> {
    private final TalentRankModule module;
    /**
     * Consulted on every get, since nothing is cached in this factory. Any sharing of the model
     * depends on this provider.
     */
    private final Provider<TalentListModel> modelProvider;

    public TalentRankModelProvidesFactory(TalentRankModule module, Provider<TalentListModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public RankTalentContract.Model get() {
        // If the provider yields null, checkNotNull throws NullPointerException with this message
        // rather than returning null.
        return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TalentRankModelProvidesFactory create(TalentRankModule module, Provider<TalentListModel> modelProvider) {
        return new TalentRankModelProvidesFactory(module, modelProvider);
    }
}
