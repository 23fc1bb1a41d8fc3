/*
 * Binds the ManuscriptDetailContract screen with ActivityScope: the View2 given to the constructor
 * is returned as is, and a LiveCommentModel satisfies any request for
 * ManuscriptDetailContract.Model.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.ManuscriptDetailContract;
import net.dravator.brilenor.mvp.model.LiveCommentModel;

@Module
public class LoginModule {
    /**
     * Set only in the constructor; provideView returns this reference unchanged.
     */
    private ManuscriptDetailContract.View2 view;

    public LoginModule(ManuscriptDetailContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ManuscriptDetailContract.View2 provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ManuscriptDetailContract.Model providePresenter(LiveCommentModel model) {
        return model;
    }
}
