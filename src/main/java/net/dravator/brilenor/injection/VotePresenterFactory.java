/*
 * Supplies the LongArticleContract2.Model: get fetches an ArticleModel from the provider, runs it
 * through VoteModule.providePresenter, which returns it unchanged, and checks the result is
 * non-null.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LongArticleContract2;
import net.dravator.brilenor.mvp.model.ArticleModel;

public final class VotePresenterFactory implements Factory {
    private final VoteModule module;
    private final Provider<ArticleModel> provider;

    public VotePresenterFactory(VoteModule module, Provider<ArticleModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * The provider is called every time, so sharing of the ArticleModel depends on that provider's
     * scoping.
     */
    public LongArticleContract2.Model providePresenter() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }

    public static VotePresenterFactory create(VoteModule module, Provider<ArticleModel> provider) {
        return new VotePresenterFactory(module, provider);
    }

    /**
     * Static so callers with a module and a model can skip the factory; a null result becomes
     * NullPointerException with the message below.
     */
    public static LongArticleContract2.Model proxyProvidePresenter(VoteModule instance, ArticleModel model) {
        return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return providePresenter();
    }
}
