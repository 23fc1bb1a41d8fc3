/*
 * Dagger factory for DraftContract.Model: get() takes a DraftModel from the provider, passes it
 * through NewsModule.provideModel and returns the result once it passes a null check.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.DraftContract;
import net.dravator.brilenor.mvp.model.DraftModel;

public final class NewsModelFactory implements Factory<DraftContract.Model> {
    private final NewsModule module;
    private final Provider<DraftModel> provider;

    public static NewsModelFactory create(NewsModule module, javax.inject.Provider<DraftModel> provider) {
        return new NewsModelFactory(module, provider);
    }

    /**
     * Callable without an instance; Preconditions.checkNotNull throws NullPointerException
     * carrying the shown message if provideModel returns null, and the cast restores
     * DraftContract.Model from the Object local.
     */
    public static DraftContract.Model proxyProvideModel(NewsModule instance, DraftModel model) {
        Object provideModel = instance.provideModel(model);
        Preconditions.checkNotNull(provideModel, "Cannot return null from a non-@Nullable @Provides method");
        return (DraftContract.Model) provideModel;
    }

    public NewsModelFactory(NewsModule module, Provider<DraftModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    public DraftContract.Model get() {
        DraftContract.Model proxyProvideModel;
        proxyProvideModel = proxyProvideModel(module, (DraftModel) provider.get());
        return proxyProvideModel;
    }

}
