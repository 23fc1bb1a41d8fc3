/*
 * Factory supplying the LiveOperationView stored in a PreviewModule; each get() rereads the
 * module's field, so it returns the same view every time.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LiveOperationContract;

/**
 * Hands out the view that PreviewModule holds.
 */
public final class PreviewDelegateFactory implements Factory<LiveOperationContract.LiveOperationView> {
    private final PreviewModule module;

    public PreviewDelegateFactory(PreviewModule module) {
        this.module = module;
    }

    public static PreviewDelegateFactory create(PreviewModule module) {
        return new PreviewDelegateFactory(module);
    }

    @Override
    public LiveOperationContract.LiveOperationView get() {
        // A null is turned into a NullPointerException carrying this message instead of being
        // injected into the presenter's consumer.
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
