/*
 * Declares an activity-scoped Dagger component that injects LongArticleDetailActivity, drawing
 * shared services from AppComponent and screen bindings from VoteModule; Dagger builds an
 * implementation from these annotations.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.VoteModule;
import net.dravator.brilenor.mvp.ui.activity.LongArticleDetailActivity;

/**
 * A simple dagger2 component, use to inject {@link LongArticleDetailActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = VoteModule.class)
public interface LongArticleDetailActivityInjector {

    void inject(LongArticleDetailActivity activity);
}
