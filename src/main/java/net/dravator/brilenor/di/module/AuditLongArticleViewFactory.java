/*
 * Hands Dagger the View held by an AuditLongArticleModule. get() and provideView both return
 * module.getView(), and throw NullPointerException with the shown message if the module was built
 * with a null View.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.AuditLongArticleContract;

public final class AuditLongArticleViewFactory implements Factory<AuditLongArticleContract.View2> {
    private final AuditLongArticleModule module;

    public AuditLongArticleViewFactory(AuditLongArticleModule module) {
        this.module = module;
    }

    public AuditLongArticleContract.View2 provideView() {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AuditLongArticleViewFactory create(AuditLongArticleModule module) {
        return new AuditLongArticleViewFactory(module);
    }

    /**
     * Static form of provideView for a caller that holds the module but no factory; it returns the
     * same object and fails the same way on null.
     */
    public static AuditLongArticleContract.View2 proxyProvideView(AuditLongArticleModule module) {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AuditLongArticleContract.View2 get() {
        return provideView();
    }
}
