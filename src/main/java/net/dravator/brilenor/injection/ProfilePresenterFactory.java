/*
 * Produces the LiveListContract.Model: get draws a LiveHistoryModel from the provider, runs it
 * through ProfileModule.providePresenter and returns it after a null check.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LiveListContract;
import net.dravator.brilenor.mvp.model.LiveHistoryModel;

public final class ProfilePresenterFactory implements Factory {
    private final ProfileModule module;
    private final Provider<LiveHistoryModel> provider;

    public ProfilePresenterFactory(ProfileModule module, Provider<LiveHistoryModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * The module returns its argument unchanged, so the result is exactly the object the provider
     * gave for this call, and the provider is asked anew each time.
     */
    public LiveListContract.Model providePresenter() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }

    public static ProfilePresenterFactory create(ProfileModule module, Provider<LiveHistoryModel> provider) {
        return new ProfilePresenterFactory(module, provider);
    }

    /**
     * A null from the module is reported as NullPointerException with the message below, never
     * returned.
     */
    public static LiveListContract.Model proxyProvidePresenter(ProfileModule instance, LiveHistoryModel model) {
        return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return providePresenter();
    }
}
