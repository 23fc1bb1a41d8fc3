/*
 * Supplies LocationContract.Model to Dagger. get() goes through providePresenter, which asks
 * modelProvider for one CityModel, runs it through LocationModule.bindModel and throws
 * NullPointerException if that yields null.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LocationContract;
import net.dravator.brilenor.mvp.model.CityModel;

public final class LocationPresenterFactory implements Factory<LocationContract.Model> {
    private final LocationModule module;

    private final Provider<CityModel> modelProvider;

    public LocationPresenterFactory(LocationModule module, Provider<CityModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public LocationContract.Model providePresenter() {
        return Preconditions.checkNotNull(
                module.bindModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocationPresenterFactory create(LocationModule module, Provider<CityModel> modelProvider) {
        return new LocationPresenterFactory(module, modelProvider);
    }

    /**
     * Same result as providePresenter, but the caller provides the CityModel directly, bypassing
     * modelProvider.
     */
    public static LocationContract.Model proxyProvidePresenter(LocationModule module, CityModel model) {
        return Preconditions.checkNotNull(
                module.bindModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocationContract.Model get() {
        return providePresenter();
    }
}
