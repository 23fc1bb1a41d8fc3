/*
 * Dagger module binding the MissedCall contract: the view is the one handed to the constructor,
 * and the MissedCallModel contract is satisfied by a VideoCallModel2, both under ActivityScope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.MissedCallContract;
import net.dravator.brilenor.mvp.model.VideoCallModel2;

@Module
public class MissedCallModule {

    private MissedCallContract.MissedCallView delegate;

    public MissedCallModule(MissedCallContract.MissedCallView delegate) {
        this.delegate = delegate;
    }

    @Provides
    @ActivityScope
    MissedCallContract.MissedCallView getDelegate() {
        return delegate;
    }

    /**
     * Because of the scope annotation, a component of that scope keeps a single result of this
     * method.
     */
    @Provides
    @ActivityScope
    MissedCallContract.MissedCallModel bindModel(VideoCallModel2 model) {
        return model;
    }


}
