/*
 * Builds the NotifyNumModel binding. provide() takes a NotifyModel2 from modelProvider and passes
 * it through NotifyNumModule.bindModel, which returns it unchanged as the contract type. It throws
 * NullPointerException if the result is null. get() forwards to provide(), and provideStatic
 * applies the same steps to a model passed in directly.
 */
package net.dravator.brilenor.injection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.NotifyNumContract;
import net.dravator.brilenor.mvp.model.NotifyModel2;

public final class NotifyNumProvidesFactory implements Factory {
    private final NotifyNumModule module;

    private final Provider<NotifyModel2> modelProvider;

    @Override
    public Object get() {
        return provide();
    }

    public NotifyNumProvidesFactory(NotifyNumModule module,
                                    Provider<NotifyModel2> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    /**
     * The provider is asked on each call, so repeated calls return whatever instances it hands
     * out.
     */
    public NotifyNumContract.NotifyNumModel provide() {
        return Preconditions
                .checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NotifyNumProvidesFactory create(NotifyNumModule module,
                                                  Provider<NotifyModel2> modelProvider) {
        return new NotifyNumProvidesFactory(module, modelProvider);
    }

    public static NotifyNumContract.NotifyNumModel provideStatic(NotifyNumModule module,
                                                                 NotifyModel2 model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
