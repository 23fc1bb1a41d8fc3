/*
 * Feeds a dependency graph with the View2 given at construction and with a SettingsModel exposed
 * as the LivePlayContract model.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LivePlayContract;
import net.dravator.brilenor.mvp.model.SettingsModel;

@Module
public class AccountModule {
    private LivePlayContract.View2 view;

    public AccountModule(LivePlayContract.View2 view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    public LivePlayContract.View2 getView(){
        return view;
    }

    @Provides
    @ActivityScope
    LivePlayContract.Model bindPresenter(SettingsModel model){
        return model;
    }
}
