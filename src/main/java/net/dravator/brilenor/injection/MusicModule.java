/*
 * Dagger module supplying the MusicView given to its constructor and the MusicModel contract, both
 * marked FragmentScope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.MusicContract;
import net.dravator.brilenor.mvp.model.MusicModel;

@Module
public class MusicModule {

    /**
     * Only assigned in the constructor; getDelegate returns it as-is, null included.
     */
    private MusicContract.MusicView delegate;

    public MusicModule(MusicContract.MusicView delegate) {
        this.delegate = delegate;
    }

    @Provides
    @FragmentScope
    MusicContract.MusicView getDelegate() {
        return delegate;
    }

    /**
     * Binds MusicModel to the MusicModel contract.
     */
    @Provides
    @FragmentScope
    MusicContract.MusicModel bindModel(MusicModel model) {
        return model;
    }


}
