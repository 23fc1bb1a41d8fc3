/*
 * Builds SystemConfigContract.Model for Dagger. get() calls providePresenter, which obtains a
 * CallStatusModel from modelProvider, routes it through SystemConfigModule.bindModel and throws
 * NullPointerException with the shown message if the result is null.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.SystemConfigContract;
import net.dravator.brilenor.mvp.model.CallStatusModel;

public final class SystemConfigPresenterFactory implements Factory<SystemConfigContract.Model> {
    private final SystemConfigModule module;

    private final Provider<CallStatusModel> modelProvider;

    public SystemConfigPresenterFactory(SystemConfigModule module, Provider<CallStatusModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public SystemConfigContract.Model providePresenter() {
        return Preconditions.checkNotNull(
                module.bindModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SystemConfigPresenterFactory create(SystemConfigModule module, Provider<CallStatusModel> modelProvider) {
        return new SystemConfigPresenterFactory(module, modelProvider);
    }

    /**
     * Static version that takes a ready CallStatusModel instead of asking modelProvider, with the
     * same null check.
     */
    public static SystemConfigContract.Model proxyProvidePresenter(SystemConfigModule module, CallStatusModel model) {
        return Preconditions.checkNotNull(
                module.bindModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SystemConfigContract.Model get() {
        return providePresenter();
    }
}
