/*
 * Provides LongArticleContract.Model for Dagger. get() calls providePresenter, which pulls a
 * LiveArticleModel from modelProvider, passes it through LongArticleModule.bindModel and throws
 * NullPointerException on a null result. Despite the class name, the value returned is the Model.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LongArticleContract;
import net.dravator.brilenor.mvp.model.LiveArticleModel;

public final class LongArticlePresenterFactory implements Factory<LongArticleContract.Model> {
    private final LongArticleModule module;

    private final Provider<LiveArticleModel> modelProvider;

    public LongArticlePresenterFactory(LongArticleModule module, Provider<LiveArticleModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public LongArticleContract.Model providePresenter() {
        return Preconditions.checkNotNull(
                module.bindModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LongArticlePresenterFactory create(LongArticleModule module, Provider<LiveArticleModel> modelProvider) {
        return new LongArticlePresenterFactory(module, modelProvider);
    }

    /**
     * Static path with a caller-supplied LiveArticleModel; modelProvider is not touched, and the
     * null check matches providePresenter.
     */
    public static LongArticleContract.Model proxyProvidePresenter(LongArticleModule module, LiveArticleModel model) {
        return Preconditions.checkNotNull(
                module.bindModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LongArticleContract.Model get() {
        return providePresenter();
    }
}
