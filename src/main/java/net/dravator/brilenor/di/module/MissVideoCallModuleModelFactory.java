/*
 * Factory for the MissedCallModel binding: get() takes a VideoCallModel2 from its provider and
 * hands it, together with the module, to a static helper that calls bindModel and null-checks the
 * result.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.MissedCallContract;
import net.dravator.brilenor.mvp.model.VideoCallModel2;

public final class MissVideoCallModuleModelFactory implements Factory<MissedCallContract.MissedCallModel> {
    private final MissVideoCallModule module;
    private final Provider<VideoCallModel2> modelProvider;

    public MissVideoCallModuleModelFactory(MissVideoCallModule module, Provider<VideoCallModel2> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static MissVideoCallModuleModelFactory create(MissVideoCallModule module, Provider<VideoCallModel2> modelProvider) {
        return new MissVideoCallModuleModelFactory(module, modelProvider);
    }

    /**
     * Static so that callers already holding a module and a model can apply the binding without a
     * factory instance; it returns the model unchanged or throws NullPointerException on null.
     */
    public static MissedCallContract.MissedCallModel proxyProvideModel(MissVideoCallModule module, VideoCallModel2 model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MissedCallContract.MissedCallModel get() {
        return proxyProvideModel(module, modelProvider.get());
    }
}
