/*
 * Builds AuditLongArticleContract.Model values for Dagger, even though the class name says
 * Presenter. get() calls providePresenter, which takes one AuditLongArticleModel from
 * modelProvider and passes it through the module's bindModel. A null result is rejected with a
 * NullPointerException carrying the message shown.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.AuditLongArticleContract;
import net.dravator.brilenor.mvp.model.AuditLongArticleModel;

public final class AuditLongArticlePresenterFactory implements Factory<AuditLongArticleContract.Model> {
    private final AuditLongArticleModule module;

    private final Provider<AuditLongArticleModel> modelProvider;

    public AuditLongArticlePresenterFactory(AuditLongArticleModule module, Provider<AuditLongArticleModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public AuditLongArticleContract.Model providePresenter() {
        return Preconditions.checkNotNull(
                module.bindModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AuditLongArticlePresenterFactory create(AuditLongArticleModule module, Provider<AuditLongArticleModel> modelProvider) {
        return new AuditLongArticlePresenterFactory(module, modelProvider);
    }

    /**
     * Runs the same check as providePresenter on a model the caller supplies, so modelProvider is
     * not consulted and no factory instance is needed.
     */
    public static AuditLongArticleContract.Model proxyProvidePresenter(AuditLongArticleModule module, AuditLongArticleModel model) {
        return Preconditions.checkNotNull(
                module.bindModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AuditLongArticleContract.Model get() {
        return providePresenter();
    }
}
