/*
 * Holds the OrgAccountContract2.View2 given at construction and exposes it under FragmentScope,
 * along with an OrgAccountModel bound as OrgAccountContract2.Model.
 */
package net.dravator.brilenor.injection;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import net.dravator.brilenor.mvp.contract.OrgAccountContract2;
import net.dravator.brilenor.mvp.model.OrgAccountModel;

@Module
public class OrgAccount2Module {

    private OrgAccountContract2.View2 source;


    public OrgAccount2Module(OrgAccountContract2.View2 source) {
        this.source = source;
    }
    @Provides
    @FragmentScope
    OrgAccountContract2.View2 getSource() {
        return source;
    }
    /**
     * Returns the argument unchanged; only the declared return type differs.
     */
    @Provides
    @FragmentScope
    OrgAccountContract2.Model provideModel(OrgAccountModel model) {
        return model;
    }




}
