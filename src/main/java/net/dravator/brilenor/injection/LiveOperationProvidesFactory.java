/*
 * Builds the LiveOperationModel binding. provide() asks modelProvider for an ArticlePublishModel
 * and passes it through LiveOperationModule.bindModel, which returns the same object typed as the
 * contract. It then throws NullPointerException if the result is null. The module and provider are
 * fixed at construction; provideStatic does the same with a model supplied by the caller.
 */
package net.dravator.brilenor.injection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LiveOperationContract;
import net.dravator.brilenor.mvp.model.ArticlePublishModel;

public final class LiveOperationProvidesFactory implements Factory {
    private final LiveOperationModule module;

    /**
     * Consulted on every provide() call, so whether callers share one ArticlePublishModel depends
     * on the provider given here, not on this class.
     */
    private final Provider<ArticlePublishModel> modelProvider;

    @Override
    public Object get() {
        return provide();
    }

    public LiveOperationProvidesFactory(LiveOperationModule module,
                                        Provider<ArticlePublishModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public LiveOperationContract.LiveOperationModel provide() {
        return Preconditions
                .checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LiveOperationProvidesFactory create(LiveOperationModule module,
                                                      Provider<ArticlePublishModel> modelProvider) {
        return new LiveOperationProvidesFactory(module, modelProvider);
    }

    public static LiveOperationContract.LiveOperationModel provideStatic(LiveOperationModule module,
                                                                         ArticlePublishModel model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
