/*
 * Factory supplying the NotifyNumView that MessageModule was constructed with; it holds no state
 * besides the module.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.NotifyNumContract;

/**
 * Factory for the view held by MessageModule.
 */
public final class MessageModuleViewFactory implements Factory<NotifyNumContract.NotifyNumView> {
    private final MessageModule module;

    public MessageModuleViewFactory(MessageModule module) {
        this.module = module;
    }

    @Override
    public NotifyNumContract.NotifyNumView get() {
        // A null view given to MessageModule fails only here, as a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MessageModuleViewFactory create(MessageModule module) {
        return new MessageModuleViewFactory(module);
    }
}
