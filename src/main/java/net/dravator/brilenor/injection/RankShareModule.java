/*
 * Exposes the RankShareContract.View2 passed to its constructor and binds RankModel as
 * RankShareContract.Model, both under FragmentScope.
 */
package net.dravator.brilenor.injection;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import net.dravator.brilenor.mvp.contract.RankShareContract;
import net.dravator.brilenor.mvp.model.RankModel;

@Module
public class RankShareModule {

    /**
     * Set once by the constructor and never checked, so getSource returns it as is, null included.
     */
    private RankShareContract.View2 source;


    public RankShareModule(RankShareContract.View2 source) {
        this.source = source;
    }
    @Provides
    @FragmentScope
    RankShareContract.View2 getSource() {
        return source;
    }
    @Provides
    @FragmentScope
    RankShareContract.Model provideModel(RankModel model) {
        return model;
    }




}
