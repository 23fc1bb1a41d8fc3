/*
 * Dagger module for the VideoCall contract: it returns the view handed to its constructor and,
 * through bindModel, satisfies VideoCallModel with the concrete VideoCallModel class, both under
 * ActivityScope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.VideoCallContract;
import net.dravator.brilenor.mvp.model.VideoCallModel;

@Module
public class VideoCallModule {

    /**
     * Assigned only in the constructor and returned as-is by getDelegate, null included.
     */
    private VideoCallContract.VideoCallView delegate;

    public VideoCallModule(VideoCallContract.VideoCallView delegate) {
        this.delegate = delegate;
    }

    @Provides
    @ActivityScope
    VideoCallContract.VideoCallView getDelegate() {
        return delegate;
    }

    /**
     * Binds VideoCallModel to the VideoCallModel contract.
     */
    @Provides
    @ActivityScope
    VideoCallContract.VideoCallModel bindModel(VideoCallModel model) {
        return model;
    }


}
