/*
 * Yields BlankContract.Model by pulling a ThemeModel from modelProvider and passing it through
 * RankCalendarModule.provideModel, which returns it unchanged.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.BlankContract;
import net.dravator.brilenor.mvp.model.ThemeModel;

/**
 * Factory for the RankCalendarModule model binding.
 */
public final class RankCalendarModuleModelFactory implements Factory<BlankContract.Model> {
    private final RankCalendarModule module;
    /**
     * Supplies the ThemeModel fed to provideModel, and is read once per get.
     */
    private final Provider<ThemeModel> modelProvider;

    public RankCalendarModuleModelFactory(RankCalendarModule module, Provider<ThemeModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public BlankContract.Model get() {
        // Nothing is cached here: each call asks modelProvider again, and a null ThemeModel makes
        // checkNotNull throw NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RankCalendarModuleModelFactory create(RankCalendarModule module, Provider<ThemeModel> modelProvider) {
        return new RankCalendarModuleModelFactory(module, modelProvider);
    }
}
