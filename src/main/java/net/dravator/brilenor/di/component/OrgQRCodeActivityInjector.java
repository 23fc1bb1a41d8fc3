/*
 * Activity-scoped Dagger component wiring OrgQRCodeActivity with bindings from CommentModule3 and
 * from the AppComponent dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.CommentModule3;
import net.dravator.brilenor.mvp.ui.activity.OrgQRCodeActivity;

/**
 * A simple dagger2 component, use to inject {@link OrgQRCodeActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CommentModule3.class)
public interface OrgQRCodeActivityInjector {

    /**
     * Injects the activity's members; build the component with an AppComponent instance before
     * calling this.
     */
    void inject(OrgQRCodeActivity activity);
}
