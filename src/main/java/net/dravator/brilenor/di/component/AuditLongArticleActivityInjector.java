/*
 * Declares the Dagger graph that fills AuditLongArticleActivity's injected members from
 * LongArticleModule and the shared AppComponent; ActivityScope bindings are made once per
 * component instance.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.di.module.LongArticleModule;
import net.dravator.brilenor.mvp.ui.activity.AuditLongArticleActivity;

/**
 * A simple dagger2 component, use to inject {@link AuditLongArticleActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = LongArticleModule.class)
public interface AuditLongArticleActivityInjector {

    void inject(AuditLongArticleActivity activity);
}
