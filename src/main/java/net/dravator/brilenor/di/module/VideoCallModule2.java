/*
 * Provides VideoCallContract2's View and Model under activity scope. The View is taken from the
 * constructor, and the Model is an injected VideoCallModel3 bound to VideoCallContract2.Model.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.VideoCallContract2;
import net.dravator.brilenor.mvp.model.VideoCallModel3;

@Module
public class VideoCallModule2 {
    /**
     * Set only by the constructor and read by getView; a null is not rejected here.
     */
    private VideoCallContract2.View2 view;

    public VideoCallModule2(VideoCallContract2.View2 view) {
        this.view = view;
    }

    /**
     * 提供View的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供View的地方
     */
    @Provides
    @ActivityScope
    VideoCallContract2.View2 getView() {
        return view;
    }

    /**
     * 提供Model的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供Model的地方
     */
    @Provides
    @ActivityScope
    VideoCallContract2.Model bindModel(VideoCallModel3 model) {
        return model;
    }
}
