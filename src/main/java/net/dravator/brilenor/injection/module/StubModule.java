/*
 * Supplies ActivityScope bindings for StubContract2: getView returns the View2 passed to the
 * constructor, and providePresenter returns the injected ReservedModelTwo unchanged as the
 * contract's Model.
 */
package net.dravator.brilenor.injection.module;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.StubContract2;
import net.dravator.brilenor.mvp.model.ReservedModelTwo;

@Module
public class StubModule {
    private StubContract2.View2 view;

    public StubModule(StubContract2.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    StubContract2.View2 getView() {
        return view;
    }

    @ActivityScope
    @Provides
    StubContract2.Model providePresenter(ReservedModelTwo model) {
        return model;
    }
}
