/*
 * Plain interface without Dagger annotations whose single method populates a MainActivity.
 */
package net.dravator.brilenor.di.component;

import net.dravator.brilenor.mvp.ui.activity.MainActivity;

/**
 * Injects the main screen; MainComponentImpl builds it.
 */
public interface MainActivityInjector {
    void inject(MainActivity activity);
}
