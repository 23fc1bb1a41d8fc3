/*
 * Activity-scoped Dagger component through which CreateTaskActivity receives its injected members,
 * taken from LiveModule and from objects exposed by AppComponent.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.injection.LiveModule;
import net.dravator.brilenor.mvp.ui.activity.CreateTaskActivity;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.di.AppComponent;

@ActivityScope
@Component(modules = LiveModule.class, dependencies = AppComponent.class)
public interface CreateTaskActivityComponent {
    void inject(CreateTaskActivity createTaskActivity);
}
