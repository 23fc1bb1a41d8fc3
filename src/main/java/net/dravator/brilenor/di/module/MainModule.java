/*
 * Dagger module that binds a fixed VideoCallView given at construction and exposes the supplied
 * VideoCallModel under the VideoCallModel contract interface.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.VideoCallContract;
import net.dravator.brilenor.mvp.model.VideoCallModel;

/**
 * Provides the main screen as the VideoCallContract view and VideoCallModel as its model.
 */
@Module
public class MainModule {
    private VideoCallContract.VideoCallView view;

    public MainModule(VideoCallContract.VideoCallView view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    VideoCallContract.VideoCallView provideView() {
        return view;
    }

    @Provides
    @ActivityScope
    VideoCallContract.VideoCallModel provideModel(VideoCallModel model) {
        return model;
    }
}
