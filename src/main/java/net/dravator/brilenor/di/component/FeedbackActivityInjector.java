/*
 * Dagger component that injects a FeedbackActivity using SearchModule and AppComponent's provision
 * methods, with activity-scoped bindings kept per component instance.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.SearchModule;
import net.dravator.brilenor.mvp.ui.activity.FeedbackActivity;

/**
 * A simple dagger2 component, use to inject {@link FeedbackActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = SearchModule.class)
public interface FeedbackActivityInjector {

    /**
     * Dagger generates this method; it sets the activity's injected members from the component's
     * graph.
     */
    void injectMembers(FeedbackActivity activity);
}
