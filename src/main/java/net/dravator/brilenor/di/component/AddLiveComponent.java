/*
 * Declares an activity-scoped Dagger component that draws app-wide objects from AppComponent and
 * bindings from AccountModule to inject an AddLiveActivity.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.AccountModule;
import net.dravator.brilenor.mvp.ui.activity.AddLiveActivity;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AccountModule.class)
public interface AddLiveComponent {
    void inject(AddLiveActivity activity);
}
