/*
 * Binds the spare screen: the view comes from the constructor, and a ShareModel built by the graph
 * is offered as the SpareModel contract.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.SpareContract;
import net.dravator.brilenor.mvp.model.ShareModel;

@Module
public class LiveModule2 {
    private SpareContract.SpareView view;

    public LiveModule2(SpareContract.SpareView view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    SpareContract.SpareView getView(){
        return view;
    }

    @Provides
    @ActivityScope
    SpareContract.SpareModel bindPresenter(ShareModel model){
        // Returns the ShareModel unchanged, typed as the contract interface.
        return model;
    }
}
