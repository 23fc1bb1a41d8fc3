/*
 * Dagger module for the NotifyNum contract: it returns the view given at construction and
 * satisfies NotifyNumModel with a NotifyModel2, both under ActivityScope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.NotifyNumContract;
import net.dravator.brilenor.mvp.model.NotifyModel2;

@Module
public class NotifyNumModule {

    private NotifyNumContract.NotifyNumView delegate;

    public NotifyNumModule(NotifyNumContract.NotifyNumView delegate) {
        this.delegate = delegate;
    }

    @Provides
    @ActivityScope
    NotifyNumContract.NotifyNumView getDelegate() {
        return delegate;
    }

    /**
     * Dagger obtains the NotifyModel2 argument from the graph before calling this, so that type
     * must be obtainable there.
     */
    @Provides
    @ActivityScope
    NotifyNumContract.NotifyNumModel bindModel(NotifyModel2 model) {
        return model;
    }


}
