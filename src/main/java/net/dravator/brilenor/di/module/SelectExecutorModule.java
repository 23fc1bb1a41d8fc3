/*
 * Holds the OrgAccountContract2.View2 supplied by its creator. getView returns that field and
 * bindModel returns its OrgAccountModel argument as is, and SelectExecutorViewFactory and
 * SelectExecutorModelFactory call these two methods from the same package.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.OrgAccountContract2;
import net.dravator.brilenor.mvp.model.OrgAccountModel;

/**
 * Fragment scoped module binding the executor search view to OrgAccountModel as its Model.
 */
@Module
public class SelectExecutorModule {
    private OrgAccountContract2.View2 view;

    public SelectExecutorModule(OrgAccountContract2.View2 view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    OrgAccountContract2.View2 getView() {
        return view;
    }

    @Provides
    @FragmentScope
    OrgAccountContract2.Model bindModel(OrgAccountModel model) {
        return model;
    }
}
