/*
 * Stores the MineContract.View supplied by its creator and offers it as an ActivityScope binding,
 * together with the injected UserInfoModel2 typed as MineContract.Model. Neither provide method
 * alters its value.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.MineContract;
import net.dravator.brilenor.mvp.model.UserInfoModel2;

/**
 * Binds the settings screen's view and UserInfoModel2 for its component.
 */
@Module
public class SettingModule {
    private MineContract.View view;

    public SettingModule(MineContract.View view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    MineContract.View provideView() {
        return view;
    }

    @Provides
    @ActivityScope
    MineContract.Model provideModel(UserInfoModel2 model) {
        return model;
    }
}
