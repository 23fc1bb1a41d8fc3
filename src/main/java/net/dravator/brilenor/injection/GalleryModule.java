/*
 * Provides the stub view from its constructor and a ReportModel as the StubModel contract. Both
 * are FragmentScope bindings, so a component with that scope keeps one result each.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.StubContract;
import net.dravator.brilenor.mvp.model.ReportModel;

@Module
public class GalleryModule {
    private StubContract.StubView view;

    public GalleryModule(StubContract.StubView view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    StubContract.StubView getView(){
        return view;
    }

    @FragmentScope
    @Provides
    StubContract.StubModel bindPresenter(ReportModel stubModel){
        // Returns its parameter as the contract type; ReportModel must be buildable by the graph.
        return stubModel;
    }
}
