/*
 * Activity-scoped Dagger component that injects OrgAccountUserInfoActivity using BookModule
 * together with the objects AppComponent makes available.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.BookModule;
import net.dravator.brilenor.mvp.ui.activity.OrgAccountUserInfoActivity;

/**
 * A simple dagger2 component, use to inject {@link OrgAccountUserInfoActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = BookModule.class)
public interface OrgAccountUserInfoActivityInjector {

    /**
     * Fills the activity's injected fields from this component; scoped bindings are reused only
     * within the same component.
     */
    void inject(OrgAccountUserInfoActivity activity);
}
