/*
 * Declares an activity-scoped Dagger component that injects LongArticleEditsActivity, drawing
 * shared services from AppComponent and screen bindings from ShareModule; Dagger builds an
 * implementation from these annotations.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.ShareModule;
import net.dravator.brilenor.mvp.ui.activity.LongArticleEditsActivity;

/**
 * A simple dagger2 component, use to inject {@link LongArticleEditsActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ShareModule.class)
public interface LongArticleEditsActivityInjector {

    void inject(LongArticleEditsActivity activity);
}
