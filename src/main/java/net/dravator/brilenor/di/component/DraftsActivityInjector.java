/*
 * Dagger component that injects a DraftsActivity from NewsModule and AppComponent's provision
 * methods, with activity-scoped bindings shared per component instance.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.NewsModule;
import net.dravator.brilenor.mvp.ui.activity.DraftsActivity;

/**
 * A simple dagger2 component, use to inject {@link DraftsActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = NewsModule.class)
public interface DraftsActivityInjector {

    /**
     * The generated body populates the activity's injected members; building the component
     * requires an AppComponent.
     */
    void injectMembers(DraftsActivity activity);
}
