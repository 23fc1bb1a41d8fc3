/*
 * Returns the RankTalentContract.View held by TalentRankModule on every get, so all callers
 * receive the same view object the module was constructed with.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.RankTalentContract;

/**
 * Factory for the view held by TalentRankModule.
 */
public final class TalentRankViewProvidesFactory implements Factory<RankTalentContract.View> {
    private final TalentRankModule module;

    public TalentRankViewProvidesFactory(TalentRankModule module) {
        this.module = module;
    }

    @Override
    public RankTalentContract.View get() {
        // A null view in the module surfaces here as NullPointerException.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TalentRankViewProvidesFactory create(TalentRankModule module) {
        return new TalentRankViewProvidesFactory(module);
    }
}
