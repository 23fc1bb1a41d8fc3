/*
 * Supplies the edit-password screen's Dagger bindings under ActivityScope: getView returns the
 * View2 given to the constructor, and providePresenter returns the injected EditPasswordModel
 * unchanged as the contract's Model.
 */
package net.dravator.brilenor.injection.module;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.EditPasswordContract;
import net.dravator.brilenor.mvp.model.EditPasswordModel;

@Module
public class EditPasswordModule {
    private EditPasswordContract.View2 view;

    public EditPasswordModule(EditPasswordContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    EditPasswordContract.View2 getView() {
        return view;
    }

    @ActivityScope
    @Provides
    EditPasswordContract.Model providePresenter(EditPasswordModel model) {
        return model;
    }
}
