/*
 * Declares the Dagger graph that injects AboutUsActivity from ArticleModule and the shared
 * AppComponent; ActivityScope bindings are made once per component instance.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.ArticleModule;
import net.dravator.brilenor.mvp.ui.activity.AboutUsActivity;

/**
 * Injects {@link AboutUsActivity}; built by {@link AboutUsComponentImpl}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ArticleModule.class)
public interface AboutUsComponent {

    void inject(AboutUsActivity activity);
}
