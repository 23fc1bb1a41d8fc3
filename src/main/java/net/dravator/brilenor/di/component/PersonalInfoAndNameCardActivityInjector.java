/*
 * Activity-scoped Dagger component for PersonalInfoAndNameCardActivity, combining EpisodeModule's
 * bindings with those exposed by AppComponent.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.EpisodeModule;
import net.dravator.brilenor.mvp.ui.activity.PersonalInfoAndNameCardActivity;

/**
 * A simple dagger2 component, use to inject {@link PersonalInfoAndNameCardActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = EpisodeModule.class)
public interface PersonalInfoAndNameCardActivityInjector {

    void inject(PersonalInfoAndNameCardActivity activity);
}
