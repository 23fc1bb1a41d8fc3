/*
 * Fragment-scoped Dagger component that injects CorrespondentApplicationFragment from
 * ChannelModule and the objects AppComponent exposes; scoped bindings live once per built
 * component.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.injection.ChannelModule;
import net.dravator.brilenor.mvp.ui.fragment.CorrespondentApplicationFragment;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.di.AppComponent;

@FragmentScope
@Component(modules = ChannelModule.class, dependencies = AppComponent.class)
public interface TaskFragmentComponent {

    void inject(CorrespondentApplicationFragment detailFragment);
}
