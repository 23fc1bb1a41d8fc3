package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.OrgAccountContract3;
import net.dravator.brilenor.mvp.model.OrgUserModel2;

/**
 * Binds the screen's view and OrgUserModel2 for its component.
 */
@Module
public class OrgAccountModule3 {
    private OrgAccountContract3.View2 view;

    public OrgAccountModule3(OrgAccountContract3.View2 view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    OrgAccountContract3.View2 getView() {
        return view;
    }

    @Provides
    @ActivityScope
    OrgAccountContract3.Model providePresenter(OrgUserModel2 model) {
        return model;
    }
}
