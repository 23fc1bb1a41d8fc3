/*
 * Gives a dependency graph the name-card view passed in at construction, and binds a ProfileModel
 * from the graph to the NameCardModel contract.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.NameCardContract;
import net.dravator.brilenor.mvp.model.ProfileModel;

@Module
public class EpisodeModule {
    private NameCardContract.NameCardView view;

    public EpisodeModule(NameCardContract.NameCardView view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    NameCardContract.NameCardView getView(){
        return view;
    }

    @Provides
    @ActivityScope
    NameCardContract.NameCardModel bindPresenter(ProfileModel model){
        // The ProfileModel is returned untouched, only typed as the contract interface.
        return model;
    }
}
