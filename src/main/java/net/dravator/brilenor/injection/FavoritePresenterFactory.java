/*
 * Supplies a GuidePageContract.Model: each get pulls a GuidePageModel from the provider and passes
 * it to VideoModule.provideModel, returning whatever that method yields once it is checked for
 * null.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.GuidePageContract;
import net.dravator.brilenor.mvp.model.GuidePageModel;

public final class FavoritePresenterFactory implements Factory {
    private final VideoModule module;
    private final Provider<GuidePageModel> provider;

    public FavoritePresenterFactory(VideoModule module, Provider<GuidePageModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    public GuidePageContract.Model providePresenter() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }

    public static FavoritePresenterFactory create(VideoModule module, Provider<GuidePageModel> provider) {
        return new FavoritePresenterFactory(module, provider);
    }

    /**
     * The provider has already been queried before this runs, so a failure inside the provider
     * surfaces first. A null module result becomes NullPointerException with the message below.
     */
    public static GuidePageContract.Model proxyProvidePresenter(VideoModule instance, GuidePageModel model) {
        return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return providePresenter();
    }
}
