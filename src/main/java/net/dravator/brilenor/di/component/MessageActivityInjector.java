/*
 * Declares an activity-scoped Dagger component for MessageActivity, taking shared services from
 * AppComponent and screen bindings from MessageModule; scoped objects live as long as one
 * component instance.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.di.module.MessageModule;
import net.dravator.brilenor.mvp.ui.activity.MessageActivity;

/**
 * Injects {@link MessageActivity}; built by {@link DaggerMessageActivityComponent}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MessageModule.class)
public interface MessageActivityInjector {

    void inject(MessageActivity activity);
}
