/*
 * Provides an EmptyContract View and Model under fragment scope. The View comes from the
 * constructor argument, and the Model is an injected SessionModel returned as EmptyContract.Model.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.EmptyContract;
import net.dravator.brilenor.mvp.model.SessionModel;

@Module
public class EmptyModule {
    /**
     * Stored once by the constructor and read by getView; a null is passed through as is.
     */
    private EmptyContract.View2 view;

    public EmptyModule(EmptyContract.View2 view) {
        this.view = view;
    }

    /**
     * 提供View的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供View的地方
     */
    @Provides
    @FragmentScope
    EmptyContract.View2 getView() {
        return view;
    }

    /**
     * 提供Model的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供Model的地方
     */
    @Provides
    @FragmentScope
    EmptyContract.Model bindModel(SessionModel model) {
        return model;
    }
}
