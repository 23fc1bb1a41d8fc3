/*
 * Activity-scoped Dagger module exposing the NotifyNumView handed to its constructor and
 * NotifyModel2 as the NotifyNumModel.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.NotifyNumContract;
import net.dravator.brilenor.mvp.model.NotifyModel2;

/**
 * Binds the screen's view and NotifyModel2 for its component.
 */
@Module
public class MessageModule {
    /**
     * Set once in the constructor and never reassigned afterward, so every provideView call
     * returns the same view.
     */
    private NotifyNumContract.NotifyNumView view;

    public MessageModule(NotifyNumContract.NotifyNumView view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    NotifyNumContract.NotifyNumView provideView() {
        return view;
    }

    @Provides
    @ActivityScope
    NotifyNumContract.NotifyNumModel provideModel(NotifyModel2 model) {
        return model;
    }
}
