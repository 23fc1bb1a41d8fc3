/*
 * Fragment-scoped Dagger component that injects ManuscriptListFragment, drawing bindings from
 * ViewModule and from the objects AppComponent exposes to dependents.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.injection.ViewModule;
import net.dravator.brilenor.mvp.ui.fragment.ManuscriptListFragment;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.di.AppComponent;

@FragmentScope
@Component(modules = ViewModule.class, dependencies = AppComponent.class)
public interface DetailFragmentComponent {

    void inject(ManuscriptListFragment detailFragment);
}
