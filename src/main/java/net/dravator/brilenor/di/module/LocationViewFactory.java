/*
 * Turns LocationModule.getView into a Dagger Factory. get() returns provideView's result, which is
 * the module's View after a null check that throws NullPointerException with the shown message.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LocationContract;

public final class LocationViewFactory implements Factory<LocationContract.View2> {
    private final LocationModule module;

    public LocationViewFactory(LocationModule module) {
        this.module = module;
    }

    public LocationContract.View2 provideView() {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocationViewFactory create(LocationModule module) {
        return new LocationViewFactory(module);
    }

    /**
     * Static counterpart of provideView needing only the module; it gives the same object and the
     * same null failure.
     */
    public static LocationContract.View2 proxyProvideView(LocationModule module) {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocationContract.View2 get() {
        return provideView();
    }
}
