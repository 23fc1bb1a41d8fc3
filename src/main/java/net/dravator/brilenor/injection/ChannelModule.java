/*
 * Fragment-scoped Dagger module that returns the View2 given to its constructor and binds
 * NotifyModel3 as CorrespondentContract.Model, so NotifyModel3 must implement that interface for
 * this to compile.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.CorrespondentContract;
import net.dravator.brilenor.mvp.model.NotifyModel3;

@Module
public class ChannelModule {
    private CorrespondentContract.View2 view;

    public ChannelModule(CorrespondentContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    CorrespondentContract.View2 getView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    CorrespondentContract.Model provideModel(NotifyModel3 model) {
        return model;
    }
}
