package net.dravator.brilenor.injection;

import c.h_2;
import c.i_2;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.ResetPasswordContract;
import net.dravator.brilenor.mvp.model.PasswordModel;

@h_2
public class ResetPasswordModule {

    private ResetPasswordContract.View2 source;


    public ResetPasswordModule(ResetPasswordContract.View2 source) {
        this.source = source;
    }
    @i_2
    @ActivityScope
    ResetPasswordContract.View2 getSource() {
        return source;
    }
    @i_2
    @ActivityScope
    ResetPasswordContract.Model provideModel(PasswordModel model) {
        return model;
    }




}
