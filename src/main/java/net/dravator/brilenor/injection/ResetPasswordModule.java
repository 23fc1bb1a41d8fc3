/*
 * Exposes the ResetPasswordContract.View2 passed to its constructor and binds PasswordModel as
 * ResetPasswordContract.Model, both under ActivityScope.
 */
package net.dravator.brilenor.injection;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.ResetPasswordContract;
import net.dravator.brilenor.mvp.model.PasswordModel;

@Module
public class ResetPasswordModule {

    private ResetPasswordContract.View2 source;


    /**
     * Stores the view without a null check, so a null fails only later, when
     * ResetPasswordRepositoryFactory calls getSource.
     */
    public ResetPasswordModule(ResetPasswordContract.View2 source) {
        this.source = source;
    }
    @Provides
    @ActivityScope
    ResetPasswordContract.View2 getSource() {
        return source;
    }
    @Provides
    @ActivityScope
    ResetPasswordContract.Model provideModel(PasswordModel model) {
        return model;
    }




}
