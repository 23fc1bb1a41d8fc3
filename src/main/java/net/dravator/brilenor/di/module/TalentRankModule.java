/*
 * Keeps the RankTalentContract.View passed in at construction and exposes it as a FragmentScope
 * binding, plus the injected TalentListModel as RankTalentContract.Model. Both methods return
 * their value untouched and are reached through the factories in this package.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.RankTalentContract;
import net.dravator.brilenor.mvp.model.TalentListModel;

/**
 * Binds the screen's view and TalentListModel for its component.
 */
@Module
public class TalentRankModule {
    private RankTalentContract.View view;

    public TalentRankModule(RankTalentContract.View view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    RankTalentContract.View provideView() {
        return view;
    }

    @Provides
    @FragmentScope
    RankTalentContract.Model provideModel(TalentListModel model) {
        return model;
    }
}
