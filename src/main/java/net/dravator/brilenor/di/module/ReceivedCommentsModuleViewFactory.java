/*
 * Gives out the CommentNotifyContract.View2 that ReceivedCommentsModule holds, calling provideView
 * on each get. module is final, so every get reads the same module's view.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.CommentNotifyContract;

/**
 * Factory for the view held by ReceivedCommentsModule.
 */
public final class ReceivedCommentsModuleViewFactory implements Factory<CommentNotifyContract.View2> {
    private final ReceivedCommentsModule module;

    public ReceivedCommentsModuleViewFactory(ReceivedCommentsModule module) {
        this.module = module;
    }

    @Override
    public CommentNotifyContract.View2 get() {
        // A NullPointerException here means the module was built with a null view.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ReceivedCommentsModuleViewFactory create(ReceivedCommentsModule module) {
        return new ReceivedCommentsModuleViewFactory(module);
    }
}
