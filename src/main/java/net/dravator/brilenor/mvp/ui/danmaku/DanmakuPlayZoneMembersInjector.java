/*
 * A static-only helper with a private constructor; inject writes the presenter straight into the
 * presenter field, replacing any earlier value.
 */
package net.dravator.brilenor.mvp.ui.danmaku;

import net.dravator.brilenor.mvp.presenter.DanmakuPresenter;

/**
 * Sets the presenter that DaggerDanmakuPlayInjector built on a DanmakuPlayZone2.
 */
public final class DanmakuPlayZoneMembersInjector {

    private DanmakuPlayZoneMembersInjector() {
    }

    public static void inject(DanmakuPlayZone2 instance, DanmakuPresenter presenter) {
        instance.presenter = presenter;
    }
}
