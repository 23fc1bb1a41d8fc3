/*
 * Declares an activity-scoped Dagger component that injects LongArticlePreviewActivity, taking
 * shared services from AppComponent and screen bindings from PreviewModule; Dagger builds an
 * implementation from these annotations.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.di.module.PreviewModule;
import net.dravator.brilenor.mvp.ui.activity.LongArticlePreviewActivity;

/**
 * A simple dagger2 component, use to inject {@link LongArticlePreviewActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = PreviewModule.class)
public interface LongArticlePreviewActivityInjector {

    void inject(LongArticlePreviewActivity activity);
}
