/*
 * Dagger factory for PublishContract.Model: get() pulls a LiveModel from its provider, routes it
 * through PhotoModule.provideModel and returns the result after a null check.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.PublishContract;
import net.dravator.brilenor.mvp.model.LiveModel;

public final class PhotoModelFactory implements Factory<PublishContract.Model> {
    private final PhotoModule module;
    private final Provider<LiveModel> provider;

    public static PhotoModelFactory create(PhotoModule module, Provider<LiveModel> provider) {
        return new PhotoModelFactory(module, provider);
    }

    /**
     * Usable without a factory instance; Preconditions.checkNotNull throws NullPointerException
     * with the shown message if provideModel returns null, and the cast turns the Object local
     * into PublishContract.Model.
     */
    public static PublishContract.Model proxyProvideModel(PhotoModule instance, LiveModel liveModel) {
        Object provideModel = instance.provideModel(liveModel);

        Preconditions.checkNotNull(provideModel, "Cannot return null from a non-@Nullable @Provides method");
        return (PublishContract.Model) provideModel;
    }

    public PhotoModelFactory(PhotoModule module, Provider<LiveModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    public PublishContract.Model get() {
        PublishContract.Model proxyProvideModel;
        proxyProvideModel = proxyProvideModel(module, (LiveModel) provider.get());
        return proxyProvideModel;
    }

}
