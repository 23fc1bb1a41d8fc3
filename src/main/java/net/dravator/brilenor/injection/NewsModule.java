/*
 * Activity-scoped Dagger module that returns the DraftContract.View2 given to its constructor and
 * binds DraftModel as DraftContract.Model, which requires DraftModel to implement that interface.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.DraftContract;
import net.dravator.brilenor.mvp.model.DraftModel;

@Module
public class NewsModule {
    private DraftContract.View2 view;

    public NewsModule(DraftContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    DraftContract.View2 getView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    DraftContract.Model provideModel(DraftModel model) {
        return model;
    }
}
