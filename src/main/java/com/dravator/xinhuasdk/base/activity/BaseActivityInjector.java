/*
 * Writes one presenter into both presenter fields of a screen, so code reading either name sees
 * the same object; the class itself has no instances.
 */
package com.dravator.xinhuasdk.base.activity;

import com.dravator.xinhuasdk.mvp.Presenter;

/**
 * Hands a screen its presenter (the Dagger components call it from their inject methods).
 */
public final class BaseActivityInjector {

    private BaseActivityInjector() {
    }

    public static <P extends Presenter> void inject(HBaseActivity<P> instance, P presenter) {
        instance.mPresenter = presenter;
        instance.presenter = presenter;
    }
}
