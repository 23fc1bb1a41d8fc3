/*
 * Plain interface with no Dagger annotations, declaring only the injection entry point for
 * ReceivedComentsActivity.
 */
package net.dravator.brilenor.di.component;

import net.dravator.brilenor.mvp.ui.activity.ReceivedComentsActivity;

/**
 * Injects the presenter into {@link ReceivedComentsActivity}.
 */
public interface ReceivedComentsActivityInjector {

    void inject(ReceivedComentsActivity activity);
}
