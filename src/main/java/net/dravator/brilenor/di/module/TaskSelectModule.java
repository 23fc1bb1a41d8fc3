/*
 * Binds TaskSelectContract's View and Model under activity scope. The View is whatever the
 * constructor receives, and the Model is an injected TaskSelectModel returned under the contract's
 * Model type. It also declares an empty nested Marker class.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.TaskSelectContract;
import net.dravator.brilenor.mvp.model.TaskSelectModel;

@Module
public class TaskSelectModule {
    /**
     * The View given at construction; getView hands it out unchanged.
     */
    private TaskSelectContract.View2 view;

    public TaskSelectModule(TaskSelectContract.View2 view) {
        this.view = view;
    }

    /**
     * 提供View的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供View的地方
     */
    @Provides
    @ActivityScope
    TaskSelectContract.View2 getView() {
        return view;
    }

    /**
     * 提供Model的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供Model的地方
     */
    @Provides
    @ActivityScope
    TaskSelectContract.Model bindModel(TaskSelectModel model) {
        return model;
    }

    public static class Marker {}
}
