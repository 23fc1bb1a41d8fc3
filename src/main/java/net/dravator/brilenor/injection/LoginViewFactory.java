/*
 * Supplies the ManuscriptDetailContract.View2 stored in a LoginModule, fetched through provideView
 * on each get.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.ManuscriptDetailContract;

public final class LoginViewFactory implements Factory {
    private final LoginModule module;

    public LoginViewFactory(LoginModule module) {
        this.module = module;
    }

    public ManuscriptDetailContract.View2 provideView() {
        return proxyProvideView(this.module);
    }

    public static LoginViewFactory create(LoginModule module) {
        return new LoginViewFactory(module);
    }

    /**
     * Fails with NullPointerException carrying the message below when the module holds a null
     * view.
     */
    public static ManuscriptDetailContract.View2 proxyProvideView(LoginModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Delegates to provideView so the Provider entry point and the typed accessor return the same
     * value.
     */
    @Override // javax.inject.Provider
    public Object get() {
        return provideView();
    }
}
