/*
 * Dagger factory for OrgApplicationContract.Model: get() obtains an OrgApplicationModel from its
 * provider, hands it to TopicModule.provideModel and returns the result once it passes a null
 * check.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.OrgApplicationContract;
import net.dravator.brilenor.mvp.model.OrgApplicationModel;

public final class TopicModelFactory implements Factory<OrgApplicationContract.Model> {
    private final TopicModule module;
    private final Provider<OrgApplicationModel> provider;

    public static TopicModelFactory create(TopicModule module, Provider<OrgApplicationModel> provider) {
        return new TopicModelFactory(module, provider);
    }

    /**
     * Callable without a factory instance; Preconditions.checkNotNull throws NullPointerException
     * carrying the shown message when provideModel returns null, and the cast converts the Object
     * local back to OrgApplicationContract.Model.
     */
    public static OrgApplicationContract.Model proxyProvideModel(TopicModule instance, OrgApplicationModel model) {
        Object provideModel = instance.provideModel(model);
        Preconditions.checkNotNull(provideModel, "Cannot return null from a non-@Nullable @Provides method");
        return (OrgApplicationContract.Model) provideModel;
    }

    public TopicModelFactory(TopicModule module, Provider<OrgApplicationModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Asks the provider anew on each call.
     */
    public OrgApplicationContract.Model get() {
        OrgApplicationContract.Model proxyProvideModel;
        proxyProvideModel = proxyProvideModel(module, (OrgApplicationModel) provider.get());
        return proxyProvideModel;
    }

}
