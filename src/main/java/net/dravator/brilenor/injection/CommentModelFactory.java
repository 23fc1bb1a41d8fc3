/*
 * Dagger factory for RankContract.Model: each get() takes a RankModel2 from the injected provider,
 * hands it to CommentModule.provideModel and returns the result after a null check.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.RankContract;
import net.dravator.brilenor.mvp.model.RankModel2;

public final class CommentModelFactory implements Factory<RankContract.Model> {
    private final CommentModule module;
    private final Provider<RankModel2> provider;

    public static CommentModelFactory create(CommentModule module, Provider<RankModel2> provider) {
        return new CommentModelFactory(module, provider);
    }

    /**
     * Usable without a factory instance; Preconditions.checkNotNull throws NullPointerException
     * carrying the shown message if CommentModule.provideModel returns null, and the cast restores
     * the interface type from the Object local.
     */
    public static RankContract.Model proxyProvideModel(CommentModule instance, RankModel2 model) {
        Object provideModel = instance.provideModel(model);
        Preconditions.checkNotNull(provideModel, "Cannot return null from a non-@Nullable @Provides method");
        return (RankContract.Model) provideModel;
    }

    public CommentModelFactory(CommentModule module, Provider<RankModel2> provider) {
        this.module = module;
        this.provider = provider;
    }

    public RankContract.Model get() {
        RankContract.Model proxyProvideModel;
        proxyProvideModel = proxyProvideModel(module, (RankModel2) provider.get());
        return proxyProvideModel;
    }

}
