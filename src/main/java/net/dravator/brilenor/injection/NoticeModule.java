/*
 * Binds the LivePlayerContract screen with FragmentScope: it returns the View2 passed to its
 * constructor and supplies a LiveControlModel wherever a LivePlayerContract.Model is needed.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LivePlayerContract;
import net.dravator.brilenor.mvp.model.LiveControlModel;

@Module
public class NoticeModule {
    /**
     * Assigned once in the constructor and handed back as is by provideView.
     */
    private LivePlayerContract.View2 view;

    public NoticeModule(LivePlayerContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    LivePlayerContract.View2 provideView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    LivePlayerContract.Model providePresenter(LiveControlModel model) {
        return model;
    }
}
