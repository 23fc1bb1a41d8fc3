/*
 * Fragment-scoped Dagger component that injects RankCalendarFragment from RankCalendarModule and
 * from the AppComponent dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.di.module.RankCalendarModule;
import net.dravator.brilenor.mvp.ui.fragment.RankCalendarFragment;

/**
 * Injects {@link RankCalendarFragment}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = RankCalendarModule.class)
public interface RankCalendarFragmentInjector {
    void inject(RankCalendarFragment fragment);
}
