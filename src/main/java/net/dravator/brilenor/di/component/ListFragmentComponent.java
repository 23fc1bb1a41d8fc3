/*
 * Fragment-scoped Dagger component; Dagger generates its implementation, which resolves the
 * fragment's injected members from the module and from objects exposed by AppComponent, keeping
 * scoped bindings once per component instance.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.di.module.CommentCheckModule;
import net.dravator.brilenor.mvp.ui.fragment.CommentManageFragment;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.di.AppComponent;

/**
 * Despite its name, this component injects CommentManageFragment using CommentCheckModule.
 */
@FragmentScope
@Component(modules = CommentCheckModule.class, dependencies = AppComponent.class)
public interface ListFragmentComponent {

    void inject(CommentManageFragment tabListFragment);
}
