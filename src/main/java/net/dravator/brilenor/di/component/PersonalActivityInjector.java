/*
 * Activity-scoped Dagger component that injects PersonalActivity from FeedModule's bindings and
 * the dependencies AppComponent exposes.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.FeedModule;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;

/**
 * A simple dagger2 component, use to inject {@link PersonalActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = FeedModule.class)
public interface PersonalActivityInjector {

    /**
     * Populates injected members; each component build creates its own activity-scoped instances.
     */
    void inject(PersonalActivity activity);
}
