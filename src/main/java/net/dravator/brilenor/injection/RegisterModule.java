package net.dravator.brilenor.injection;

import c.h_2;
import c.i_2;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.RegisterContract;
import net.dravator.brilenor.mvp.model.RegisterModel;

@h_2
public class RegisterModule {

    private RegisterContract.View2 source;


    public RegisterModule(RegisterContract.View2 source) {
        this.source = source;
    }
    @i_2
    @ActivityScope
    RegisterContract.View2 getSource() {
        return source;
    }
    @i_2
    @ActivityScope
    RegisterContract.Model provideModel(RegisterModel model) {
        return model;
    }




}
