/*
 * Holds the BlankContract.View passed to its constructor and exposes it, plus the injected
 * ThemeModel, as the BlankContract bindings. Both provide methods return their input unchanged,
 * and the matching factories in this package call them.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.BlankContract;
import net.dravator.brilenor.mvp.model.ThemeModel;

/**
 * Binds the screen's view and ThemeModel for its component.
 */
@Module
public class RankCalendarModule {
    private BlankContract.View view;

    public RankCalendarModule(BlankContract.View view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    BlankContract.View provideView() {
        return view;
    }

    @Provides
    @FragmentScope
    BlankContract.Model provideModel(ThemeModel model) {
        return model;
    }
}
