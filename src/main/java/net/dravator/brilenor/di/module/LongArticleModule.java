/*
 * Binds LongArticleContract's View and Model under activity scope. The View is the object handed
 * to the constructor, and the Model is an injected LiveArticleModel returned under the contract's
 * Model type.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LongArticleContract;
import net.dravator.brilenor.mvp.model.LiveArticleModel;

@Module
public class LongArticleModule {
    /**
     * Held for getView; the constructor is the only place it is set, and a null is not checked
     * there.
     */
    private LongArticleContract.View2 view;

    public LongArticleModule(LongArticleContract.View2 view) {
        this.view = view;
    }

    /**
     * 提供View的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供View的地方
     */
    @Provides
    @ActivityScope
    LongArticleContract.View2 getView() {
        return view;
    }

    /**
     * 提供Model的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供Model的地方
     */
    @Provides
    @ActivityScope
    LongArticleContract.Model bindModel(LiveArticleModel model) {
        return model;
    }
}
