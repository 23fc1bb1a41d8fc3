/*
 * Factory that takes a VideoCallModel from its provider, passes it through
 * MainModule.provideModel, and returns it as the contract's model type.
 */
package net.dravator.brilenor.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.VideoCallContract;
import net.dravator.brilenor.mvp.model.VideoCallModel;

/**
 * Hands out the VideoCallModel as the main screen's model through MainModule.
 */
public final class MainProvidesFactory implements Factory<VideoCallContract.VideoCallModel> {
    private final MainModule module;

    /**
     * Supplies the concrete model; whether each get() yields a new instance depends on the
     * provider passed in.
     */
    private final Provider<VideoCallModel> modelProvider;

    public MainProvidesFactory(MainModule module, Provider<VideoCallModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static MainProvidesFactory create(MainModule module, Provider<VideoCallModel> modelProvider) {
        return new MainProvidesFactory(module, modelProvider);
    }

    @Override
    public VideoCallContract.VideoCallModel get() {
        // The provider is queried first and the module second; provideModel returns its argument
        // unchanged, so a null from the provider throws NullPointerException here instead of being
        // injected.
        return Preconditions.checkNotNull(
                module.provideModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
