/*
 * Keeps the RankShareContract.View2 given to its constructor and offers it as a binding, together
 * with the injected RankModel typed as RankShareContract.Model. Neither provide method transforms
 * its value, and both carry FragmentScope.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.RankShareContract;
import net.dravator.brilenor.mvp.model.RankModel;

/**
 * Binds the screen's view and RankModel for its component.
 */
@Module
public class RankModule {
    private RankShareContract.View2 view;

    public RankModule(RankShareContract.View2 view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    RankShareContract.View2 provideView() {
        return view;
    }

    @Provides
    @FragmentScope
    RankShareContract.Model provideModel(RankModel model) {
        return model;
    }
}
