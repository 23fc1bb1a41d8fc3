/*
 * Dagger component that injects a GuidePageActivity using VideoModule and AppComponent's provision
 * methods, with activity-scoped bindings shared per component instance.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.VideoModule;
import net.dravator.brilenor.mvp.ui.activity.GuidePageActivity;

/**
 * A simple dagger2 component, use to inject {@link GuidePageActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = VideoModule.class)
public interface GuidePageActivityInjector {

    /**
     * The body is generated by Dagger and fills the activity's injected members.
     */
    void injectMembers(GuidePageActivity activity);
}
