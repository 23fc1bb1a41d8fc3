/*
 * Declares the View and Model bindings for CommentContract under activity scope. Unlike the
 * sibling modules, its provider methods are public; the Model is the injected CommentModel
 * returned as the contract type.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.CommentContract;
import net.dravator.brilenor.mvp.model.CommentModel;

@Module
public class CommentModule {
    /**
     * The View supplied at construction; getView returns it unchanged, including null.
     */
    private CommentContract.View2 view;

    public CommentModule(CommentContract.View2 view) {
        this.view = view;
    }

    /**
     * 提供View的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供View的地方
     */
    @Provides
    @ActivityScope
    public CommentContract.View2 getView() {
        return view;
    }

    /**
     * 提供Model的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供Model的地方
     */
    @Provides
    @ActivityScope
    public CommentContract.Model bindModel(CommentModel model) {
        return model;
    }
}
