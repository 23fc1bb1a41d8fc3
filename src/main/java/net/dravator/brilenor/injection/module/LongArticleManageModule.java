/*
 * Holds a view passed in at construction and exposes it, together with a LiveManageModel, as the
 * long-article contract's view and model, both fragment-scoped.
 */
package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LongArticleManageContract;
import net.dravator.brilenor.mvp.model.LiveManageModel;

@Module
public class LongArticleManageModule {
    private LongArticleManageContract.View contract;

    /**
     * A null view is stored as given and only fails later, when a factory checks provideContract.
     */
    public LongArticleManageModule(LongArticleManageContract.View view) {
        this.contract = view;
    }

    @Provides
    @FragmentScope
    LongArticleManageContract.View provideContract() {
        return contract;
    }

    @Provides
    @FragmentScope
    LongArticleManageContract.Model provideModel(LiveManageModel model) {
        return model;
    }
}
