/*
 * Produces the ShareInventoryContract.Model: get obtains a NotifyModel from the provider, passes
 * it to SearchModule2.providePresenter, which returns the same object, and rejects a null result.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.ShareInventoryContract;
import net.dravator.brilenor.mvp.model.NotifyModel;

public final class SearchPresenterFactory implements Factory {
    private final SearchModule2 module;
    private final Provider<NotifyModel> provider;

    public SearchPresenterFactory(SearchModule2 module, Provider<NotifyModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Calls provider.get each time, so sharing of the NotifyModel depends on how that provider is
     * scoped.
     */
    public ShareInventoryContract.Model providePresenter() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }

    public static SearchPresenterFactory create(SearchModule2 module, Provider<NotifyModel> provider) {
        return new SearchPresenterFactory(module, provider);
    }

    /**
     * A null module result raises NullPointerException with the message below instead of being
     * returned.
     */
    public static ShareInventoryContract.Model proxyProvidePresenter(SearchModule2 instance, NotifyModel model) {
        return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return providePresenter();
    }
}
