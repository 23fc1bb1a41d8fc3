/*
 * Binds the LoginContract screen with ActivityScope: the View2 passed to the constructor is
 * returned as is, and a UserModel is supplied wherever a LoginContract.Model is requested.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LoginContract;
import net.dravator.brilenor.mvp.model.UserModel;

@Module
public class CommentModule2 {
    /**
     * Assigned only in the constructor; provideView hands back this exact reference.
     */
    private LoginContract.View2 view;

    public CommentModule2(LoginContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LoginContract.View2 provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    LoginContract.Model providePresenter(UserModel model) {
        return model;
    }
}
