/*
 * Supplies the LivePlayerContract.Model: get fetches a LiveControlModel from the provider, passes
 * it to NoticeModule.providePresenter, which gives it back unchanged, and checks that it is
 * non-null.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LivePlayerContract;
import net.dravator.brilenor.mvp.model.LiveControlModel;

public final class NoticePresenterFactory implements Factory {
    private final NoticeModule module;
    private final Provider<LiveControlModel> provider;

    public NoticePresenterFactory(NoticeModule module, Provider<LiveControlModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    public LivePlayerContract.Model providePresenter() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }

    public static NoticePresenterFactory create(NoticeModule module, Provider<LiveControlModel> provider) {
        return new NoticePresenterFactory(module, provider);
    }

    /**
     * Static so callers that already hold a module and a model can use the same path without a
     * factory; a null result becomes NullPointerException with the message below.
     */
    public static LivePlayerContract.Model proxyProvidePresenter(NoticeModule instance, LiveControlModel model) {
        return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return providePresenter();
    }
}
