/*
 * Fragment-scoped Dagger module that hands out the RankContract.View2 given at construction and
 * binds RankModel2 as RankContract.Model, which requires RankModel2 to implement that interface.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.RankContract;
import net.dravator.brilenor.mvp.model.RankModel2;

@Module
public class CommentModule {
    private RankContract.View2 view;

    public CommentModule(RankContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    RankContract.View2 getView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    RankContract.Model provideModel(RankModel2 model) {
        return model;
    }
}
