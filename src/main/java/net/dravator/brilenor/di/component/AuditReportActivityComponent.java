package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.di.module.AuditReportModule;
import net.dravator.brilenor.mvp.ui.activity.AuditReportActivity;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.di.AppComponent;

/**
 * Combines AuditReportModule with AppComponent; the build fails if either is not supplied.
 */
@ActivityScope
@Component(modules = AuditReportModule.class, dependencies = AppComponent.class)
public interface AuditReportActivityComponent {

    /**
     * Injects the activity's fields; each call reuses the scoped bindings of this component.
     */
    void inject(AuditReportActivity auditReportActivity);
}
