package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.UserRoleContract;

public final class SelectTaskExecutorsViewFactory implements Factory<UserRoleContract.View2> {
    private final SelectTaskExecutorsModule module;

    public SelectTaskExecutorsViewFactory(SelectTaskExecutorsModule module) {
        this.module = module;
    }

    public static SelectTaskExecutorsViewFactory create(SelectTaskExecutorsModule module) {
        return new SelectTaskExecutorsViewFactory(module);
    }

    public static UserRoleContract.View2 proxyProvideView(SelectTaskExecutorsModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserRoleContract.View2 get() {
        return proxyProvideView(module);
    }
}
