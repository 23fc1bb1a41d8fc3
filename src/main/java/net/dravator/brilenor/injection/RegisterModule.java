/*
 * Holds the RegisterContract.View2 passed in at construction and binds RegisterModel as
 * RegisterContract.Model, both as ActivityScope providers.
 */
package net.dravator.brilenor.injection;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.RegisterContract;
import net.dravator.brilenor.mvp.model.RegisterModel;

@Module
public class RegisterModule {

    private RegisterContract.View2 source;


    public RegisterModule(RegisterContract.View2 source) {
        this.source = source;
    }
    @Provides
    @ActivityScope
    RegisterContract.View2 getSource() {
        return source;
    }
    /**
     * Returns the given RegisterModel unchanged; only its static type becomes the contract.
     */
    @Provides
    @ActivityScope
    RegisterContract.Model provideModel(RegisterModel model) {
        return model;
    }




}
