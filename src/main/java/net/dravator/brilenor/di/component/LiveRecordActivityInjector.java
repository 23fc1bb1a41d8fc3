/*
 * Plain interface with no Dagger annotations, through which a component fills in a
 * LiveRecordActivity.
 */
package net.dravator.brilenor.di.component;

import net.dravator.brilenor.mvp.ui.activity.LiveRecordActivity;

/**
 * Injects {@link LiveRecordActivity}; built by {@link DaggerLiveRecordComponent}.
 */
public interface LiveRecordActivityInjector {

    void inject(LiveRecordActivity activity);
}
