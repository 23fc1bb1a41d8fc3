/*
 * Dagger component that injects an EditNewsActivity from PhotoModule and AppComponent's exposed
 * bindings, with activity-scoped objects reused within one component.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.PhotoModule;
import net.dravator.brilenor.mvp.ui.activity.EditNewsActivity;

/**
 * A simple dagger2 component, use to inject {@link EditNewsActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = PhotoModule.class)
public interface EditNewsActivityInjector {

    /**
     * Dagger writes the body, which assigns every injected field and calls every injected method
     * on the activity.
     */
    void injectMembers(EditNewsActivity activity);
}
