/*
 * Activity-scoped Dagger component injecting RichTextLongArticleWebActivity with
 * ArticleDetailModule's bindings plus those of the AppComponent dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.ArticleDetailModule;
import net.dravator.brilenor.mvp.ui.activity.RichTextLongArticleWebActivity;

/**
 * A simple dagger2 component, use to inject {@link RichTextLongArticleWebActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ArticleDetailModule.class)
public interface RichTextLongArticleWebActivityInjector {

    /**
     * Populates injected fields; the component needs an AppComponent instance before this can be
     * called.
     */
    void inject(RichTextLongArticleWebActivity activity);
}
