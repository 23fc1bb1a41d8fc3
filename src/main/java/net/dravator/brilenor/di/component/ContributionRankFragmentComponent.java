/*
 * Declares a fragment-scoped Dagger component whose generated implementation injects
 * ContributionRankFragment using CommentModule bindings and whatever AppComponent exposes to
 * dependent components.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.injection.CommentModule;
import net.dravator.brilenor.mvp.ui.fragment.ContributionRankFragment;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.di.AppComponent;

@FragmentScope
@Component(modules = CommentModule.class, dependencies = AppComponent.class)
public interface ContributionRankFragmentComponent {
    void inject(ContributionRankFragment detailFragment);
}
