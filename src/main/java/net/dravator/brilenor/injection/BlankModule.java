package net.dravator.brilenor.injection;

import c.h_2;
import c.i_2;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import net.dravator.brilenor.mvp.contract.BlankContract;
import net.dravator.brilenor.mvp.model.ThemeModel;

@h_2
public class BlankModule {

    private BlankContract.View source;


    public BlankModule(BlankContract.View source) {
        this.source = source;
    }
    @i_2
    @FragmentScope
    BlankContract.View getSource() {
        return source;
    }
    @i_2
    @FragmentScope
    BlankContract.Model provideModel(ThemeModel model) {
        return model;
    }




}
