/*
 * Binds the user-delete screen for a dependency graph: the view comes from the constructor
 * argument, and an OrgUserRemovalModel meets the delete model contract.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.OrgUserDeleteContract;
import net.dravator.brilenor.mvp.model.OrgUserRemovalModel;

@Module
public class BookModule {
    private OrgUserDeleteContract.OrgUserDeleteView view;

    public BookModule(OrgUserDeleteContract.OrgUserDeleteView view) {
        // Stored as given; a null here is not rejected now, but it makes BookViewFactory.get throw
        // later.
        this.view = view;
    }

    @Provides
    @ActivityScope
    OrgUserDeleteContract.OrgUserDeleteView getView(){
        return view;
    }

    @Provides
    @ActivityScope
    OrgUserDeleteContract.OrgUserDeleteModel bindPresenter(OrgUserRemovalModel model){
        return model;
    }
}
