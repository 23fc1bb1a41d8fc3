/*
 * Binds a constructor-supplied MineContract.View and an injected UserInfoModel2 as the mine
 * contract's view and model, both under activity scope.
 */
package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.MineContract;
import net.dravator.brilenor.mvp.model.UserInfoModel2;

@Module
public class MineModule {
    private MineContract.View contract;

    /**
     * A null view is accepted here and only rejected when a factory reads provideContract.
     */
    public MineModule(MineContract.View view) {
        contract = view;
    }

    @Provides
    @ActivityScope
    MineContract.View provideContract() {
        return contract;
    }

    @Provides
    @ActivityScope
    MineContract.Model provideModel(UserInfoModel2 model) {
        return model;
    }
}
