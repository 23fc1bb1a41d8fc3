/*
 * Dagger factory for FeedbackContract.Model: get() takes a FeedbackModel from its provider, passes
 * it to SearchModule.provideModel and returns the result after a null check.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.FeedbackContract;
import net.dravator.brilenor.mvp.model.FeedbackModel;

public final class SearchModelFactory implements Factory<FeedbackContract.Model> {
    private final SearchModule module;
    private final Provider<FeedbackModel> provider;

    public static SearchModelFactory create(SearchModule module, Provider<FeedbackModel> provider) {
        return new SearchModelFactory(module, provider);
    }

    /**
     * Usable without a factory; Preconditions.checkNotNull throws NullPointerException with the
     * shown message if provideModel returns null, and the cast restores FeedbackContract.Model
     * from the Object local.
     */
    public static FeedbackContract.Model proxyProvideModel(SearchModule instance, FeedbackModel feedbackModel) {
        Object provideModel = instance.provideModel(feedbackModel);
        Preconditions.checkNotNull(provideModel, "Cannot return null from a non-@Nullable @Provides method");
        return (FeedbackContract.Model) provideModel;
    }

    public SearchModelFactory(SearchModule module, Provider<FeedbackModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Asks the provider on each call.
     */
    public FeedbackContract.Model get() {
        FeedbackContract.Model proxyProvideModel;
        proxyProvideModel = proxyProvideModel(module, (FeedbackModel) provider.get());
        return proxyProvideModel;
    }

}
