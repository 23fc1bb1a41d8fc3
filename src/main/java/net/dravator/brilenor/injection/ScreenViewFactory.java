/*
 * Dagger factory that turns ViewModule.provideView into a LiveContract.View2: get() forwards to
 * the static proxyProvideScreenView, which calls the module, null-checks the result and casts it.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LiveContract;

/**
 * Supplies the LiveContract.View2 binding by asking ViewModule on every get().
 */
public final class ScreenViewFactory implements Factory<LiveContract.View2> {
    private final ViewModule module;

    public static ScreenViewFactory create(ViewModule module) {
        return new ScreenViewFactory(module);
    }

    /**
     * Called from get() and also usable directly; Preconditions.checkNotNull throws
     * NullPointerException with the shown message when provideView returns null, so callers never
     * receive null from this path.
     */
    public static LiveContract.View2 proxyProvideScreenView(ViewModule instance) {
        Object provideScreenView = instance.provideView();

        Preconditions.checkNotNull(provideScreenView, "Cannot return null from a non-@Nullable @Provides method");
        // The cast assumes the module's result implements LiveContract.View2; otherwise it throws
        // ClassCastException.
        return (LiveContract.View2) provideScreenView;
    }

    public ScreenViewFactory(ViewModule module) {
        this.module = module;
    }

    public LiveContract.View2 get() {
        LiveContract.View2 proxyProvideScreenView;
        proxyProvideScreenView = proxyProvideScreenView(module);
        return proxyProvideScreenView;
    }

}
