/*
 * Fragment-scoped Dagger module that returns the DanmakuContract.View2 given at construction and
 * binds DanmakuModel as DanmakuContract.Model, which compiles only if DanmakuModel implements that
 * interface.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.DanmakuContract;
import net.dravator.brilenor.mvp.model.DanmakuModel;

@Module
public class MemberModule {
    private DanmakuContract.View2 view;

    public MemberModule(DanmakuContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    DanmakuContract.View2 getView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    DanmakuContract.Model provideModel(DanmakuModel model) {
        return model;
    }
}
