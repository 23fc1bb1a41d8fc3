/*
 * Factory that pairs a MessageModule with a NotifyModel2 provider: get() pulls a model, routes it
 * through provideModel, and rejects a null result.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.NotifyNumContract;
import net.dravator.brilenor.mvp.model.NotifyModel2;

/**
 * Factory for the MessageModule model binding.
 */
public final class MessageModuleModelFactory implements Factory<NotifyNumContract.NotifyNumModel> {
    private final MessageModule module;
    private final Provider<NotifyModel2> modelProvider;

    public MessageModuleModelFactory(MessageModule module, Provider<NotifyModel2> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public NotifyNumContract.NotifyNumModel get() {
        // Each call asks modelProvider again; provideModel only returns its argument, so the
        // result is exactly what the provider gave, and a null throws NullPointerException with
        // this message.
        return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MessageModuleModelFactory create(MessageModule module, Provider<NotifyModel2> modelProvider) {
        return new MessageModuleModelFactory(module, modelProvider);
    }
}
