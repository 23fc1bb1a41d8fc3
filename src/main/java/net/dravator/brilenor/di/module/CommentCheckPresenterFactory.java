/*
 * Produces CommentCheckContract.Model for Dagger. get() delegates to providePresenter, which draws
 * a CommentManagerModel from modelProvider, routes it through CommentCheckModule.bindModel and
 * throws NullPointerException if the result is null. The class name says Presenter, but what is
 * returned is the Model.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.CommentCheckContract;
import net.dravator.brilenor.mvp.model.CommentManagerModel;

public final class CommentCheckPresenterFactory implements Factory<CommentCheckContract.Model> {
    private final CommentCheckModule module;

    private final Provider<CommentManagerModel> modelProvider;

    public CommentCheckPresenterFactory(CommentCheckModule module, Provider<CommentManagerModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public CommentCheckContract.Model providePresenter() {
        return Preconditions.checkNotNull(
                module.bindModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommentCheckPresenterFactory create(CommentCheckModule module, Provider<CommentManagerModel> modelProvider) {
        return new CommentCheckPresenterFactory(module, modelProvider);
    }

    /**
     * Static path that skips modelProvider: the caller passes a ready CommentManagerModel and gets
     * it back through bindModel under the same null check.
     */
    public static CommentCheckContract.Model proxyProvidePresenter(CommentCheckModule module, CommentManagerModel model) {
        return Preconditions.checkNotNull(
                module.bindModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CommentCheckContract.Model get() {
        return providePresenter();
    }
}
