package net.dravator.brilenor.injection;

import c.h_2;
import c.i_2;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import net.dravator.brilenor.mvp.contract.OrgAccountContract2;
import net.dravator.brilenor.mvp.model.OrgAccountModel;

@h_2
public class OrgAccount2Module {

    private OrgAccountContract2.View2 source;


    public OrgAccount2Module(OrgAccountContract2.View2 source) {
        this.source = source;
    }
    @i_2
    @FragmentScope
    OrgAccountContract2.View2 getSource() {
        return source;
    }
    @i_2
    @FragmentScope
    OrgAccountContract2.Model provideModel(OrgAccountModel model) {
        return model;
    }




}
