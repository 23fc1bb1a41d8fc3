/*
 * Plain interface, carrying no Dagger annotations, whose single method populates a LoginActivity.
 */
package net.dravator.brilenor.di.component;

import net.dravator.brilenor.mvp.ui.activity.LoginActivity;

/**
 * Injects the login screen; LoginComponentImpl builds it.
 */
public interface LoginActivityInjector {
    void inject(LoginActivity activity);
}
