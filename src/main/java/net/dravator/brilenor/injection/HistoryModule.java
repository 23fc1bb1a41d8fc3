/*
 * Provides the live-add view given at construction and exposes a LiveEditModel from the graph as
 * the LiveAddModel contract. Both bindings are FragmentScope, so each is kept once per component
 * of that scope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LiveAddContract;
import net.dravator.brilenor.mvp.model.LiveEditModel;

@Module
public class HistoryModule {
    private LiveAddContract.LiveAddView view;

    public HistoryModule(LiveAddContract.LiveAddView view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    LiveAddContract.LiveAddView getView(){
        return view;
    }

    @FragmentScope
    @Provides
    LiveAddContract.LiveAddModel bindPresenter(final LiveEditModel mLiveEditModel){
        // The final parameter only prevents reassignment inside this method; the model is returned
        // as received.
        return mLiveEditModel;
    }
}
