/*
 * Creates EmptyContract.Model for Dagger. get() calls providePresenter, which obtains a
 * SessionModel from modelProvider, passes it to EmptyModule.bindModel and turns a null result into
 * a NullPointerException with the shown message.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.EmptyContract;
import net.dravator.brilenor.mvp.model.SessionModel;

public final class EmptyPresenterFactory implements Factory<EmptyContract.Model> {
    private final EmptyModule module;

    private final Provider<SessionModel> modelProvider;

    public EmptyPresenterFactory(EmptyModule module, Provider<SessionModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public EmptyContract.Model providePresenter() {
        return Preconditions.checkNotNull(
                module.bindModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EmptyPresenterFactory create(EmptyModule module, Provider<SessionModel> modelProvider) {
        return new EmptyPresenterFactory(module, modelProvider);
    }

    /**
     * Static variant taking an already built SessionModel, so no provider lookup happens; the null
     * check is identical.
     */
    public static EmptyContract.Model proxyProvidePresenter(EmptyModule module, SessionModel model) {
        return Preconditions.checkNotNull(
                module.bindModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EmptyContract.Model get() {
        return providePresenter();
    }
}
