/*
 * Supplies a CheckUpdateContract.CheckUpdateModel on demand: each get fetches an AppUpdateModel
 * from the held provider, passes it to ArticleModule.provideHolder and returns that result. The
 * module and provider are fixed at construction, and the static helpers run the same steps for
 * callers that hold no factory instance.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.CheckUpdateContract;
import net.dravator.brilenor.mvp.model.AppUpdateModel;

public final class AppPresenterFactory implements Factory {
    private final ArticleModule module;
    private final Provider<AppUpdateModel> provider;

    public AppPresenterFactory(ArticleModule module, Provider<AppUpdateModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    public CheckUpdateContract.CheckUpdateModel providePresenter() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }

    public static AppPresenterFactory create(ArticleModule module, Provider<AppUpdateModel> provider) {
        return new AppPresenterFactory(module, provider);
    }

    /**
     * A null from provideHolder is not passed on; Preconditions.checkNotNull throws
     * NullPointerException carrying the message below instead.
     */
    public static CheckUpdateContract.CheckUpdateModel proxyProvidePresenter(ArticleModule instance, AppUpdateModel model) {
        return Preconditions.checkNotNull(instance.provideHolder(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return providePresenter();
    }
}
