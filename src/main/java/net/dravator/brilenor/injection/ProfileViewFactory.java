/*
 * Supplies the LiveListContract.View2 held by a ProfileModule, obtained through provideView on
 * every get.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LiveListContract;

public final class ProfileViewFactory implements Factory {
    private final ProfileModule module;

    public ProfileViewFactory(ProfileModule module) {
        this.module = module;
    }

    public LiveListContract.View2 provideView() {
        return proxyProvideView(this.module);
    }

    public static ProfileViewFactory create(ProfileModule module) {
        return new ProfileViewFactory(module);
    }

    /**
     * If the module holds a null view, this throws NullPointerException with the message below at
     * lookup time rather than at construction.
     */
    public static LiveListContract.View2 proxyProvideView(ProfileModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Object get() {
        return provideView();
    }
}
