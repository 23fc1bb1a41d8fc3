/*
 * Holds the EmptyContract.View2 passed in at construction. provideView returns it and provideModel
 * returns the injected SessionModel as is, both FragmentScope bindings that the two
 * VideoEditModule factories call from this package.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

import net.dravator.brilenor.mvp.contract.EmptyContract;
import net.dravator.brilenor.mvp.model.SessionModel;

/**
 * Module of the video edit screen: binds the screen as the Empty view and SessionModel as its
 * model.
 */
@Module
public class VideoEditModule {
    private EmptyContract.View2 view;

    public VideoEditModule(EmptyContract.View2 view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    EmptyContract.View2 provideView() {
        return view;
    }

    @Provides
    @FragmentScope
    EmptyContract.Model provideModel(SessionModel model) {
        return model;
    }
}
