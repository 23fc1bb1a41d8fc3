/*
 * Dagger component carrying FragmentScope that injects VideoEditActivity from VideoEditModule and
 * the objects AppComponent exposes; its implementation is generated by Dagger.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.di.module.VideoEditModule;
import net.dravator.brilenor.mvp.ui.activity.VideoEditActivity;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.di.AppComponent;

@FragmentScope
@Component(modules = VideoEditModule.class, dependencies = AppComponent.class)
public interface VideoEditActivityComponent{

    void inject(VideoEditActivity videoEditActivity);
}
