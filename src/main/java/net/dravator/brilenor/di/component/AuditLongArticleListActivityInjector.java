/*
 * Declares the Dagger graph that fills AuditLongArticleListActivity's injected members from
 * AuditLongArticleModule and the shared AppComponent; ActivityScope bindings are made once per
 * component instance.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.di.module.AuditLongArticleModule;
import net.dravator.brilenor.mvp.ui.activity.AuditLongArticleListActivity;

/**
 * A simple dagger2 component, use to inject {@link AuditLongArticleListActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = AuditLongArticleModule.class)
public interface AuditLongArticleListActivityInjector {

    void inject(AuditLongArticleListActivity activity);
}
