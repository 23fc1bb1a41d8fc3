/*
 * Fragment-scoped Dagger component that injects WorkFragment from LocationModule and the objects
 * exposed by AppComponent; Dagger generates the implementing class.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.di.module.LocationModule;
import net.dravator.brilenor.mvp.ui.fragment.WorkFragment;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.di.AppComponent;

@FragmentScope
@Component(modules = LocationModule.class, dependencies = AppComponent.class)
public interface WorkFragmentComponent {
    void inject(WorkFragment workFragment);
}
