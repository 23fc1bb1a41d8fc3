/*
 * Produces the LoginContract.Model for a CommentModule2: get obtains a UserModel from the
 * provider, runs it through CommentModule2.providePresenter, which returns the same object, and
 * checks that the result is non-null.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LoginContract;
import net.dravator.brilenor.mvp.model.UserModel;

public final class CommentPresenterFactory implements Factory {
    private final CommentModule2 module;
    private final Provider<UserModel> provider;

    public CommentPresenterFactory(CommentModule2 module, Provider<UserModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * The provider is asked on every call, so whether the model is shared or new each time depends
     * on how that provider is scoped.
     */
    public LoginContract.Model providePresenter() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }

    public static CommentPresenterFactory create(CommentModule2 module, Provider<UserModel> provider) {
        return new CommentPresenterFactory(module, provider);
    }

    /**
     * A null from the module raises NullPointerException with the message below rather than being
     * returned.
     */
    public static LoginContract.Model proxyProvidePresenter(CommentModule2 instance, UserModel model) {
        return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return providePresenter();
    }
}
