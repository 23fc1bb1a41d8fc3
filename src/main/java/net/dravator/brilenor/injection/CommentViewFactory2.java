/*
 * Supplies the LoginContract.View2 held by a CommentModule2, reading it through provideView on
 * every get.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LoginContract;

public final class CommentViewFactory2 implements Factory {
    private final CommentModule2 module;

    public CommentViewFactory2(CommentModule2 module) {
        this.module = module;
    }

    public LoginContract.View2 provideView() {
        return proxyProvideView(this.module);
    }

    public static CommentViewFactory2 create(CommentModule2 module) {
        return new CommentViewFactory2(module);
    }

    /**
     * If the module was built with a null view, the failure shows up here as NullPointerException
     * at lookup time, not when the module was constructed.
     */
    public static LoginContract.View2 proxyProvideView(CommentModule2 instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return provideView();
    }
}
