/*
 * Fragment-scoped Dagger module that returns the OrgApplicationContract.View2 given at
 * construction and binds OrgApplicationModel as OrgApplicationContract.Model, which compiles only
 * if OrgApplicationModel implements that interface.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.OrgApplicationContract;
import net.dravator.brilenor.mvp.model.OrgApplicationModel;

@Module
public class TopicModule {
    /**
     * Assigned once in the constructor and never changed, so getView returns this same reference.
     */
    private OrgApplicationContract.View2 view;

    public TopicModule(OrgApplicationContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    OrgApplicationContract.View2 getView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    OrgApplicationContract.Model provideModel(OrgApplicationModel model) {
        return model;
    }
}
