/*
 * Dagger factory for DanmakuContract.Model: get() obtains a DanmakuModel from its provider, passes
 * it to MemberModule.provideModel and returns the value after a null check.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.DanmakuContract;
import net.dravator.brilenor.mvp.model.DanmakuModel;

public final class MemberModelFactory implements Factory<DanmakuContract.Model> {
    private final MemberModule module;
    private final Provider<DanmakuModel> provider;

    public static MemberModelFactory create(MemberModule module, Provider<DanmakuModel> provider) {
        return new MemberModelFactory(module, provider);
    }

    /**
     * Usable without a factory; Preconditions.checkNotNull throws NullPointerException with the
     * shown message when the module method returns null, and the cast turns the Object local back
     * into DanmakuContract.Model.
     */
    public static DanmakuContract.Model proxyProvideModel(MemberModule instance, DanmakuModel model) {
        Object provideModel = instance.provideModel(model);

        Preconditions.checkNotNull(provideModel, "Cannot return null from a non-@Nullable @Provides method");
        return (DanmakuContract.Model) provideModel;
    }

    public MemberModelFactory(MemberModule module, Provider<DanmakuModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    public DanmakuContract.Model get() {
        DanmakuContract.Model proxyProvideModel;
        proxyProvideModel = proxyProvideModel(module, (DanmakuModel) provider.get());
        return proxyProvideModel;
    }

}
