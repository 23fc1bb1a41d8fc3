/*
 * Produces the ManuscriptDetailContract.Model: get takes a LiveCommentModel from the provider,
 * runs it through LoginModule.providePresenter, which returns the same object, and rejects a null
 * result.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.ManuscriptDetailContract;
import net.dravator.brilenor.mvp.model.LiveCommentModel;

public final class LoginPresenterFactory implements Factory {
    private final LoginModule module;
    private final Provider<LiveCommentModel> provider;

    public LoginPresenterFactory(LoginModule module, Provider<LiveCommentModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Calls provider.get on every invocation, so whether the model is shared or new each time
     * depends on that provider's scoping.
     */
    public ManuscriptDetailContract.Model providePresenter() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }

    public static LoginPresenterFactory create(LoginModule module, Provider<LiveCommentModel> provider) {
        return new LoginPresenterFactory(module, provider);
    }

    /**
     * Static so the same null-checked path is usable with only a module and a model in hand.
     */
    public static ManuscriptDetailContract.Model proxyProvidePresenter(LoginModule instance, LiveCommentModel model) {
        return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return providePresenter();
    }
}
