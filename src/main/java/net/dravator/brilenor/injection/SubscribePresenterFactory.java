/*
 * Produces the PersonalOrgContract.Model: get draws a PersonalOrgModel from the provider, passes
 * it to SubscribeModule.providePresenter, which returns that same object, and rejects a null
 * result.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.PersonalOrgContract;
import net.dravator.brilenor.mvp.model.PersonalOrgModel;

public final class SubscribePresenterFactory implements Factory {
    private final SubscribeModule module;
    private final Provider<PersonalOrgModel> provider;

    public SubscribePresenterFactory(SubscribeModule module, Provider<PersonalOrgModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Asks the provider afresh on each call; the module adds nothing, so the result is exactly
     * what the provider returned.
     */
    public PersonalOrgContract.Model providePresenter() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }

    public static SubscribePresenterFactory create(SubscribeModule module, Provider<PersonalOrgModel> provider) {
        return new SubscribePresenterFactory(module, provider);
    }

    /**
     * A null from the module is reported as NullPointerException with the message below rather
     * than returned.
     */
    public static PersonalOrgContract.Model proxyProvidePresenter(SubscribeModule instance, PersonalOrgModel model) {
        return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return providePresenter();
    }
}
