/*
 * Activity-scoped Dagger module that provides the MissedCallView given at construction and
 * VideoCallModel2 under the MissedCallModel contract.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.MissedCallContract;
import net.dravator.brilenor.mvp.model.VideoCallModel2;

/**
 * Binds the MissedCallContract view given at construction and its model.
 */
@Module
public class MissVideoCallModule {
    private MissedCallContract.MissedCallView view;

    public MissVideoCallModule(MissedCallContract.MissedCallView view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    MissedCallContract.MissedCallView getView() {
        return view;
    }

    @Provides
    @ActivityScope
    MissedCallContract.MissedCallModel bindModel(VideoCallModel2 model) {
        return model;
    }
}
