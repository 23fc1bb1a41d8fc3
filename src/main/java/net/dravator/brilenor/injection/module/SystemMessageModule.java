/*
 * Exposes a constructor-supplied system-message view and an injected OrgMessageModel as that
 * contract's view and model, both under activity scope.
 */
package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.SystemMessageContract;
import net.dravator.brilenor.mvp.model.OrgMessageModel;

@Module
public class SystemMessageModule {
    private SystemMessageContract.View contract;

    /**
     * The view is stored without a null check; a null view only fails when a factory reads
     * provideContract.
     */
    public SystemMessageModule(SystemMessageContract.View view) {
        contract = view;
    }

    @Provides
    @ActivityScope
    SystemMessageContract.View provideContract() {
        return contract;
    }

    @Provides
    @ActivityScope
    SystemMessageContract.Model provideModel(OrgMessageModel model) {
        return model;
    }
}
