/*
 * Activity-scoped Dagger component that injects VideoCallActivity from VideoCallModule2 and the
 * AppComponent's exposed objects; Dagger generates the implementing class.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.di.module.VideoCallModule2;
import net.dravator.brilenor.mvp.ui.activity.VideoCallActivity;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.di.AppComponent;

@ActivityScope
@Component(modules = VideoCallModule2.class, dependencies = AppComponent.class)
public interface VideoCallActivityComponent {
    void inject(VideoCallActivity videoCallActivity);
}
