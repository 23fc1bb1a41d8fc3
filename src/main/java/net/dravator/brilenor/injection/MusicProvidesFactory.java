/*
 * Supplies the MusicModel contract to Dagger. A MusicModel obtained from modelProvider is passed
 * through MusicModule.bindModel, which hands back the same object under the contract type. The
 * factory holds the module and provider for its lifetime. get() delegates to provide(), and
 * provideStatic runs the same bind-and-check on a model the caller already has.
 */
package net.dravator.brilenor.injection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.MusicContract;
import net.dravator.brilenor.mvp.model.MusicModel;

public final class MusicProvidesFactory implements Factory {
    private final MusicModule module;

    /**
     * Queried again by each provide(); any sharing of MusicModel instances comes from this
     * provider's own scoping.
     */
    private final Provider<MusicModel> modelProvider;

    @Override
    public Object get() {
        return provide();
    }

    public MusicProvidesFactory(MusicModule module,
                                Provider<MusicModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    /**
     * Pulls a MusicModel from modelProvider on each call; a null result from bindModel throws
     * a NullPointerException.
     */
    public MusicContract.MusicModel provide() {
        return Preconditions
                .checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MusicProvidesFactory create(MusicModule module,
                                              Provider<MusicModel> modelProvider) {
        return new MusicProvidesFactory(module, modelProvider);
    }

    public static MusicContract.MusicModel provideStatic(MusicModule module,
                                                         MusicModel model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
