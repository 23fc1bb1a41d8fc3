/*
 * Exposes the LiveOperationView held by a LiveOperationModule as a Dagger Factory, so the graph
 * can inject that view wherever the contract type is requested.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LiveOperationContract;

public final class LiveOperationDelegateFactory implements Factory {
    private final LiveOperationModule module;

    /**
     * Factory is used raw here, so this returns Object; it forwards to provide(), so the null
     * check applies on this path too.
     */
    @Override
    public Object get() {
        return provide();
    }

    public LiveOperationDelegateFactory(LiveOperationModule module) {
        this.module = module;
    }

    /**
     * Reads the module's delegate again on each call; a module built with a null view throws
     * NullPointerException here instead of at construction.
     */
    public LiveOperationContract.LiveOperationView provide() {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LiveOperationDelegateFactory create(LiveOperationModule module) {
        return new LiveOperationDelegateFactory(module);
    }

    public static LiveOperationContract.LiveOperationView provideStatic(LiveOperationModule module) {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
