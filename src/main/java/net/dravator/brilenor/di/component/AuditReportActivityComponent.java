package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.injection.FModule;
import net.dravator.brilenor.mvp.ui.activity.AuditReportActivity;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.di.AppComponent;

/**
 * Combines FModule with AppComponent; the build fails if either is not supplied.
 */
@ActivityScope
@Component(modules = FModule.class, dependencies = AppComponent.class)
public interface AuditReportActivityComponent {

    /**
     * Injects the activity's fields; each call reuses the scoped bindings of this component.
     */
    void inject(AuditReportActivity auditReportActivity);
}
