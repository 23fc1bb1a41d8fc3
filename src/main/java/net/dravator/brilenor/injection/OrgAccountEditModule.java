/*
 * Dagger module for the OrgAccountEdit contract: it returns the view passed to its constructor and
 * binds the OrgAccountEditModel contract to an OrgAccountListModel, both under ActivityScope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.OrgAccountEditContract;
import net.dravator.brilenor.mvp.model.OrgAccountListModel;

@Module
public class OrgAccountEditModule {

    private OrgAccountEditContract.OrgAccountEditView delegate;

    public OrgAccountEditModule(OrgAccountEditContract.OrgAccountEditView delegate) {
        this.delegate = delegate;
    }

    @Provides
    @ActivityScope
    OrgAccountEditContract.OrgAccountEditView getDelegate() {
        return delegate;
    }

    /**
     * Takes an OrgAccountListModel and returns it unchanged as the edit contract's model.
     */
    @Provides
    @ActivityScope
    OrgAccountEditContract.OrgAccountEditModel bindModel(OrgAccountListModel model) {
        return model;
    }


}
