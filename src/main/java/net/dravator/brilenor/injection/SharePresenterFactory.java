/*
 * Supplies the LongArticleEditContract.Model: get takes a LongArticleModel from the provider, runs
 * it through ShareModule.providePresenter, which returns it unchanged, and checks the result is
 * non-null.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LongArticleEditContract;
import net.dravator.brilenor.mvp.model.LongArticleModel;

public final class SharePresenterFactory implements Factory {
    private final ShareModule module;
    private final Provider<LongArticleModel> provider;

    public SharePresenterFactory(ShareModule module, Provider<LongArticleModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * The provider is queried on every call, so whether one model is reused depends on that
     * provider's scoping.
     */
    public LongArticleEditContract.Model providePresenter() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }

    public static SharePresenterFactory create(ShareModule module, Provider<LongArticleModel> provider) {
        return new SharePresenterFactory(module, provider);
    }

    /**
     * Static so the same null-checked path works with only a module and a model in hand; null
     * becomes NullPointerException with the message below.
     */
    public static LongArticleEditContract.Model proxyProvidePresenter(ShareModule instance, LongArticleModel model) {
        return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return providePresenter();
    }
}
