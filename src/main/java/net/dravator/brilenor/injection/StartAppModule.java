package net.dravator.brilenor.injection;

import c.h_2;
import c.i_2;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.StartAppContract;
import net.dravator.brilenor.mvp.model.AccountModel;

@h_2
public class StartAppModule {

    private StartAppContract.View2 source;


    public StartAppModule(StartAppContract.View2 source) {
        this.source = source;
    }
    @i_2
    @ActivityScope
    StartAppContract.View2 getSource() {
        return source;
    }
    @i_2
    @ActivityScope
    StartAppContract.Model provideModel(AccountModel model) {
        return model;
    }




}
