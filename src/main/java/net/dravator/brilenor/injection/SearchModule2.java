/*
 * Binds the ShareInventoryContract screen with FragmentScope: the constructor's View2 is handed
 * out as is, and a NotifyModel is supplied wherever a ShareInventoryContract.Model is requested.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.ShareInventoryContract;
import net.dravator.brilenor.mvp.model.NotifyModel;

@Module
public class SearchModule2 {
    /**
     * Assigned only in the constructor and returned unchanged by provideView.
     */
    private ShareInventoryContract.View2 view;

    public SearchModule2(ShareInventoryContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    ShareInventoryContract.View2 provideView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    ShareInventoryContract.Model providePresenter(NotifyModel model) {
        return model;
    }
}
