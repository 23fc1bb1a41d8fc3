/*
 * Supplies ActivityScope bindings for PlaceholderContract: getView returns the View2 passed to the
 * constructor, and providePresenter returns the injected ReservedModelOne unchanged as
 * PlaceholderContract.Model, so the only state held is that view.
 */
package net.dravator.brilenor.injection.module;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.PlaceholderContract;
import net.dravator.brilenor.mvp.model.ReservedModelOne;

@Module
public class PlaceholderModule {
    private PlaceholderContract.View2 view;

    public PlaceholderModule(PlaceholderContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PlaceholderContract.View2 getView() {
        return view;
    }

    @ActivityScope
    @Provides
    PlaceholderContract.Model providePresenter(ReservedModelOne model) {
        return model;
    }
}
