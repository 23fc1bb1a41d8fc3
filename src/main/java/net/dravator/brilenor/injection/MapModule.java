/*
 * Supplies the live-edit View2 passed at construction and a LiveReportModel as the
 * LiveEditContract model. Both are FragmentScope, so each result is kept once per component of
 * that scope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LiveEditContract;
import net.dravator.brilenor.mvp.model.LiveReportModel;

@Module
public class MapModule {
    private LiveEditContract.View2 view;

    public MapModule(LiveEditContract.View2 view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    LiveEditContract.View2 getView(){
        return view;
    }

    @FragmentScope
    @Provides
    LiveEditContract.Model bindPresenter(LiveReportModel map){
        // The LiveReportModel is passed through as the contract type; the graph must know how to
        // build it.
        return map;
    }
}
