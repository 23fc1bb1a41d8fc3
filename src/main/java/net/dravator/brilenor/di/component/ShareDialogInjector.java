/*
 * Activity-scoped Dagger component that injects a ShareDialog, not an activity, using
 * LongArticleManageModule and the AppComponent dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.module.LongArticleManageModule;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;

/**
 * A simple dagger2 component, use to inject {@link ShareDialog}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = LongArticleManageModule.class)
public interface ShareDialogInjector {

    void inject(ShareDialog dialog);
}
