/*
 * Builds CommentNotifyContract.Model on request: get pulls a CommentReplyModel from modelProvider,
 * hands it to ReceivedCommentsModule.provideModel and returns that same object after a null check.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.CommentNotifyContract;
import net.dravator.brilenor.mvp.model.CommentReplyModel;

/**
 * Factory for the ReceivedCommentsModule model binding.
 */
public final class ReceivedCommentsModuleModelFactory implements Factory<CommentNotifyContract.Model> {
    private final ReceivedCommentsModule module;
    /**
     * Consulted once per get. The factory keeps no copy, so whatever reuse the provider applies
     * decides whether calls share an instance.
     */
    private final Provider<CommentReplyModel> modelProvider;

    public ReceivedCommentsModuleModelFactory(ReceivedCommentsModule module, Provider<CommentReplyModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CommentNotifyContract.Model get() {
        // A null from the provider ends here as a NullPointerException.
        return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ReceivedCommentsModuleModelFactory create(ReceivedCommentsModule module, Provider<CommentReplyModel> modelProvider) {
        return new ReceivedCommentsModuleModelFactory(module, modelProvider);
    }
}
