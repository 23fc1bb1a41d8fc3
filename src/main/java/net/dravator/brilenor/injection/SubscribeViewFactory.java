/*
 * Returns the PersonalOrgContract.View2 kept by a SubscribeModule, read through provideView on
 * each get.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.PersonalOrgContract;

public final class SubscribeViewFactory implements Factory {
    private final SubscribeModule module;

    public SubscribeViewFactory(SubscribeModule module) {
        this.module = module;
    }

    public PersonalOrgContract.View2 provideView() {
        return proxyProvideView(this.module);
    }

    public static SubscribeViewFactory create(SubscribeModule module) {
        return new SubscribeViewFactory(module);
    }

    /**
     * If the module holds a null view, this throws NullPointerException with the message below
     * when the view is looked up, not when the module is built.
     */
    public static PersonalOrgContract.View2 proxyProvideView(SubscribeModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return provideView();
    }
}
