/*
 * Dagger component that injects a LiveHistoryActivity using ProfileModule and AppComponent's
 * provision methods, with activity-scoped bindings reused per component instance.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.ProfileModule;
import net.dravator.brilenor.mvp.ui.activity.LiveHistoryActivity;

/**
 * A simple dagger2 component, use to inject {@link LiveHistoryActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfileModule.class)
public interface LiveHistoryActivityInjector {

    /**
     * The body is generated by Dagger and sets the activity's injected members from the component
     * graph.
     */
    void injectMembers(LiveHistoryActivity activity);
}
