/*
 * Exposes EmptyModule's stored View through Dagger's Factory interface. get() goes through
 * provideView, which returns module.getView() and throws NullPointerException if it is null.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.EmptyContract;

public final class EmptyViewFactory implements Factory<EmptyContract.View2> {
    private final EmptyModule module;

    public EmptyViewFactory(EmptyModule module) {
        this.module = module;
    }

    public EmptyContract.View2 provideView() {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EmptyViewFactory create(EmptyModule module) {
        return new EmptyViewFactory(module);
    }

    /**
     * Works without a factory instance and behaves exactly like provideView.
     */
    public static EmptyContract.View2 proxyProvideView(EmptyModule module) {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EmptyContract.View2 get() {
        return provideView();
    }
}
