package net.dravator.brilenor.injection;

import c.h_2;
import c.i_2;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import net.dravator.brilenor.mvp.contract.RankShareContract;
import net.dravator.brilenor.mvp.model.RankModel;

@h_2
public class RankShareModule {

    private RankShareContract.View2 source;


    public RankShareModule(RankShareContract.View2 source) {
        this.source = source;
    }
    @i_2
    @FragmentScope
    RankShareContract.View2 getSource() {
        return source;
    }
    @i_2
    @FragmentScope
    RankShareContract.Model provideModel(RankModel model) {
        return model;
    }




}
