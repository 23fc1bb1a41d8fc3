/*
 * Returns the LivePlayerContract.View2 kept by a NoticeModule, read through provideView on each
 * get.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LivePlayerContract;

public final class NoticeViewFactory implements Factory {
    private final NoticeModule module;

    public NoticeViewFactory(NoticeModule module) {
        this.module = module;
    }

    /**
     * Typed entry point; get delegates here, so both return the same object.
     */
    public LivePlayerContract.View2 provideView() {
        return proxyProvideView(this.module);
    }

    public static NoticeViewFactory create(NoticeModule module) {
        return new NoticeViewFactory(module);
    }

    /**
     * NullPointerException with the message below is thrown if the module was built with a null
     * view.
     */
    public static LivePlayerContract.View2 proxyProvideView(NoticeModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return provideView();
    }
}
