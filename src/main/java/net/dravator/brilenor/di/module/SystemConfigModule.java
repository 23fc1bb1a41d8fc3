/*
 * Provides SystemConfigContract's View and Model under activity scope. The View is the constructor
 * argument, and the Model is an injected CallStatusModel exposed as SystemConfigContract.Model.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.SystemConfigContract;
import net.dravator.brilenor.mvp.model.CallStatusModel;

@Module
public class SystemConfigModule {
    /**
     * Assigned once by the constructor and returned by getView; a null is passed through until a
     * factory checks it.
     */
    private SystemConfigContract.View2 view;

    public SystemConfigModule(SystemConfigContract.View2 view) {
        this.view = view;
    }

    /**
     * 提供View的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供View的地方
     */
    @Provides
    @ActivityScope
    SystemConfigContract.View2 getView() {
        return view;
    }

    /**
     * 提供Model的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供Model的地方
     */
    @Provides
    @ActivityScope
    SystemConfigContract.Model bindModel(CallStatusModel model) {
        return model;
    }
}
