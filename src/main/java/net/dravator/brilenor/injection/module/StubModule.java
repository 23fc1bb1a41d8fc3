package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.StubContract2;
import net.dravator.brilenor.mvp.model.ReservedModelTwo;

/**
 * ActivityScope on both bindings ties the view and the ReservedModelTwo-backed model to one
 * component.
 */
@c.h_2
public class StubModule {
    private StubContract2.View2 view;

    /**
     * Stored unchecked; a null view only surfaces through the view factory.
     */
    public StubModule(StubContract2.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @c.i_2
    StubContract2.View2 getView() {
        return view;
    }

    @ActivityScope
    @c.i_2
    StubContract2.Model providePresenter(ReservedModelTwo model) {
        return model;
    }
}
