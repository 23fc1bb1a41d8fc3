package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.PlaceholderContract;
import net.dravator.brilenor.mvp.model.ReservedModelOne;

/**
 * Both bindings are ActivityScope, so the view and the ReservedModelOne-backed model live as long
 * as that component.
 */
@c.h_2
public class PlaceholderModule {
    private PlaceholderContract.View2 view;

    /**
     * The view is kept without a null check; a null only shows up when the view factory runs.
     */
    public PlaceholderModule(PlaceholderContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @c.i_2
    PlaceholderContract.View2 getView() {
        return view;
    }

    @ActivityScope
    @c.i_2
    PlaceholderContract.Model providePresenter(ReservedModelOne model) {
        return model;
    }
}
