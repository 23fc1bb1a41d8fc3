/*
 * Dagger module for the OrgAccount contract: it hands back the view passed to its constructor and
 * satisfies OrgAccountModel with an OrgAccountManagerModel, both under ActivityScope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.OrgAccountContract;
import net.dravator.brilenor.mvp.model.OrgAccountManagerModel;

@Module
public class OrgAccountModule {

    private OrgAccountContract.OrgAccountView delegate;

    public OrgAccountModule(OrgAccountContract.OrgAccountView delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the constructor's argument as-is, null included; the null check happens in
     * OrgAccountDelegateFactory.
     */
    @Provides
    @ActivityScope
    public OrgAccountContract.OrgAccountView getDelegate() {
        return delegate;
    }

    @Provides
    @ActivityScope
    OrgAccountContract.OrgAccountModel bindModel(OrgAccountManagerModel model) {
        return model;
    }


}
