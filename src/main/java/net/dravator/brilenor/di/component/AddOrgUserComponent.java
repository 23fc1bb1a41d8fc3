/*
 * Declares a Dagger component, scoped per activity, that takes bindings from OrgAccountModule and
 * the shared AppComponent and injects them into AddOrgUserActivity.
 */
package net.dravator.brilenor.di.component;

import net.dravator.brilenor.injection.module.OrgAccountModule;
import net.dravator.brilenor.mvp.ui.activity.AddOrgUserActivity;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = OrgAccountModule.class,dependencies = AppComponent.class)
public interface AddOrgUserComponent {

    void inject(AddOrgUserActivity activity);

}
