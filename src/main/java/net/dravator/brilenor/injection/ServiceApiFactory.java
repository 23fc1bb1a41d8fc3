/*
 * Supplies the CheckUpdateView returned by ArticleModule.getView() to Dagger; get() and provide()
 * read it from the module given at construction, and provideStatic reads it from a module passed
 * in.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.CheckUpdateContract;

public final class ServiceApiFactory implements Factory {
    private final ArticleModule module;

    @Override
    public Object get() {
        return provide();
    }

    public ServiceApiFactory(ArticleModule module) {
        this.module = module;
    }

    /**
     * A null from getView() throws NullPointerException with the message below.
     */
    public CheckUpdateContract.CheckUpdateView provide() {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceApiFactory create(ArticleModule module) {
        return new ServiceApiFactory(module);
    }

    public static CheckUpdateContract.CheckUpdateView provideStatic(ArticleModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
