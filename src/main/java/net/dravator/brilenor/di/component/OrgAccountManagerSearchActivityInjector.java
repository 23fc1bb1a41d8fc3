package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.di.module.OrgAccountManagerSearchModule;
import net.dravator.brilenor.mvp.ui.activity.OrgAccountManagerSearchActivity;

/**
 * A simple dagger2 component, use to inject {@link OrgAccountManagerSearchActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = OrgAccountManagerSearchModule.class)
public interface OrgAccountManagerSearchActivityInjector {

    void inject(OrgAccountManagerSearchActivity activity);
}
