/*
 * Supplies a CommentCheckContract View and Model under fragment scope. The View is the object
 * given to the constructor, and the Model is an injected CommentManagerModel handed back under the
 * contract's Model type.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.CommentCheckContract;
import net.dravator.brilenor.mvp.model.CommentManagerModel;

@Module
public class CommentCheckModule {
    /**
     * Holds the caller's View for getView; a null value only surfaces when a factory checks it.
     */
    private CommentCheckContract.View2 view;

    public CommentCheckModule(CommentCheckContract.View2 view) {
        this.view = view;
    }

    /**
     * 提供View的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供View的地方
     */
    @Provides
    @FragmentScope
    CommentCheckContract.View2 getView() {
        return view;
    }

    /**
     * 提供Model的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供Model的地方
     */
    @Provides
    @FragmentScope
    CommentCheckContract.Model bindModel(CommentManagerModel model) {
        return model;
    }
}
