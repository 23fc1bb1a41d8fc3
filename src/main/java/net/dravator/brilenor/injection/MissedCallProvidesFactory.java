/*
 * Produces the MissedCallModel for Dagger by fetching a VideoCallModel2 from modelProvider and
 * routing it through MissedCallModule.bindModel, which returns the same object typed as the
 * contract. get() forwards to provide(); provideStatic skips the provider and takes the model from
 * the caller.
 */
package net.dravator.brilenor.injection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.MissedCallContract;
import net.dravator.brilenor.mvp.model.VideoCallModel2;

public final class MissedCallProvidesFactory implements Factory {
    private final MissedCallModule module;

    /**
     * Fixed at construction and never replaced.
     */
    private final Provider<VideoCallModel2> modelProvider;

    @Override
    public Object get() {
        return provide();
    }

    public MissedCallProvidesFactory(MissedCallModule module,
                                     Provider<VideoCallModel2> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    /**
     * Calls modelProvider.get() each time; a null from bindModel makes Preconditions.checkNotNull
     * throw NullPointerException carrying the message shown.
     */
    public MissedCallContract.MissedCallModel provide() {
        return Preconditions
                .checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MissedCallProvidesFactory create(MissedCallModule module,
                                                   Provider<VideoCallModel2> modelProvider) {
        return new MissedCallProvidesFactory(module, modelProvider);
    }

    public static MissedCallContract.MissedCallModel provideStatic(MissedCallModule module,
                                                                   VideoCallModel2 model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
