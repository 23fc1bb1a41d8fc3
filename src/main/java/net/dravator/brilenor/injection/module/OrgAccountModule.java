/*
 * Supplies ActivityScope bindings for OrgAccountContract3: getView returns the constructor's
 * View2, and providePresenter returns the injected OrgUserModel2 unchanged as the contract's
 * Model, with both provider methods declared public.
 */
package net.dravator.brilenor.injection.module;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.OrgAccountContract3;
import net.dravator.brilenor.mvp.model.OrgUserModel2;

@Module
public class OrgAccountModule {
    private OrgAccountContract3.View2 view;

    public OrgAccountModule(OrgAccountContract3.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public OrgAccountContract3.View2 getView() {
        return view;
    }

    @ActivityScope
    @Provides
    public OrgAccountContract3.Model providePresenter(OrgUserModel2 model) {
        return model;
    }
}
