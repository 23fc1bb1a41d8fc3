/*
 * Returns the ShareInventoryContract.View2 kept in a SearchModule2, read through provideView on
 * each get.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.ShareInventoryContract;

public final class SearchViewFactory2 implements Factory {
    private final SearchModule2 module;

    public SearchViewFactory2(SearchModule2 module) {
        this.module = module;
    }

    public ShareInventoryContract.View2 provideView() {
        return proxyProvideView(this.module);
    }

    public static SearchViewFactory2 create(SearchModule2 module) {
        return new SearchViewFactory2(module);
    }

    /**
     * Turns a null view held by the module into NullPointerException with the message below, so
     * callers never receive null from this path.
     */
    public static ShareInventoryContract.View2 proxyProvideView(SearchModule2 instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return provideView();
    }
}
