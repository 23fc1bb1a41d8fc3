/*
 * Holds the StartAppContract.View2 given at construction and binds AccountModel as
 * StartAppContract.Model, both as ActivityScope providers.
 */
package net.dravator.brilenor.injection;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.StartAppContract;
import net.dravator.brilenor.mvp.model.AccountModel;

@Module
public class StartAppModule {

    private StartAppContract.View2 source;


    public StartAppModule(StartAppContract.View2 source) {
        this.source = source;
    }
    @Provides
    @ActivityScope
    StartAppContract.View2 getSource() {
        return source;
    }
    /**
     * Identity binding: the AccountModel comes back unchanged, now typed as the contract.
     */
    @Provides
    @ActivityScope
    StartAppContract.Model provideModel(AccountModel model) {
        return model;
    }




}
