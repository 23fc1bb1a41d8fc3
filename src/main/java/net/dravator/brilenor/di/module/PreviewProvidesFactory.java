/*
 * Supplies LiveOperationContract.LiveOperationModel on demand: get asks modelProvider for an
 * ArticlePublishModel, hands it to PreviewModule.provideModel and rejects a null result. The
 * module and provider are fixed at construction and shared by every call, so the factory keeps no
 * state of its own.
 */
package net.dravator.brilenor.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LiveOperationContract;
import net.dravator.brilenor.mvp.model.ArticlePublishModel;

/**
 * Hands out the ArticlePublishModel as the preview screen's model through PreviewModule.
 */
public final class PreviewProvidesFactory implements Factory<LiveOperationContract.LiveOperationModel> {
    private final PreviewModule module;

    private final Provider<ArticlePublishModel> modelProvider;

    public PreviewProvidesFactory(PreviewModule module, Provider<ArticlePublishModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static PreviewProvidesFactory create(PreviewModule module, Provider<ArticlePublishModel> modelProvider) {
        return new PreviewProvidesFactory(module, modelProvider);
    }

    @Override
    public LiveOperationContract.LiveOperationModel get() {
        // Runs in full on every call, with no cache. A null from provideModel throws
        // NullPointerException with this message instead of reaching the caller.
        return Preconditions.checkNotNull(
                module.provideModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
