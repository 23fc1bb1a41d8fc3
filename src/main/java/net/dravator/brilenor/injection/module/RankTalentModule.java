/*
 * Supplies the rank-talent view given at construction and an injected TalentListModel as that
 * contract's view and model, both fragment-scoped.
 */
package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.RankTalentContract;
import net.dravator.brilenor.mvp.model.TalentListModel;

@Module
public class RankTalentModule {
    private RankTalentContract.View contract;

    public RankTalentModule(RankTalentContract.View view) {
        this.contract = view;
    }

    @Provides
    @FragmentScope
    RankTalentContract.View provideContract() {
        return contract;
    }

    /**
     * Returns its argument as is, so the TalentListModel must implement RankTalentContract.Model.
     */
    @Provides
    @FragmentScope
    RankTalentContract.Model provideModel(TalentListModel model) {
        return model;
    }
}
