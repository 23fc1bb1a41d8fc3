/*
 * Dagger factory for the CorrespondentContract.Model binding: get() pulls a NotifyModel3 from the
 * injected provider, passes it through ChannelModule.provideModel, and rejects a null result
 * before returning it.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.CorrespondentContract;
import net.dravator.brilenor.mvp.model.NotifyModel3;

public final class ChannelModelFactory implements Factory<CorrespondentContract.Model> {
    private final ChannelModule module;
    private final Provider<NotifyModel3> provider;

    public static ChannelModelFactory create(ChannelModule module, Provider<NotifyModel3> provider) {
        return new ChannelModelFactory(module, provider);
    }

    /**
     * Lets code call the module method without a factory instance; Preconditions.checkNotNull
     * throws NullPointerException with the given message when the module returns null, and the
     * cast restores the interface type from the Object local.
     */
    public static CorrespondentContract.Model proxyProvideModel(ChannelModule instance, NotifyModel3 model) {
        Object provideModel = instance.provideModel(model);

        Preconditions.checkNotNull(provideModel, "Cannot return null from a non-@Nullable @Provides method");
        return (CorrespondentContract.Model) provideModel;
    }

    public ChannelModelFactory(ChannelModule module, Provider<NotifyModel3> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Asks the provider anew on each call.
     */
    public CorrespondentContract.Model get() {
        CorrespondentContract.Model proxyProvideModel;
        proxyProvideModel = proxyProvideModel(module, (NotifyModel3) provider.get());
        return proxyProvideModel;
    }

}
