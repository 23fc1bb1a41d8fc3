/*
 * Supplies an AuditLongArticleContract View and Model to a Dagger component. The View is the
 * object passed to the constructor, and the Model is the injected AuditLongArticleModel exposed
 * under the contract's Model type. Both are provided under activity scope.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.AuditLongArticleContract;
import net.dravator.brilenor.mvp.model.AuditLongArticleModel;

@Module
public class AuditLongArticleModule {
    /**
     * Set once by the constructor; a null View is not caught here, only later by a factory's null
     * check.
     */
    private AuditLongArticleContract.View2 view;

    public AuditLongArticleModule(AuditLongArticleContract.View2 view) {
        this.view = view;
    }

    /**
     * 提供View的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供View的地方
     */
    @Provides
    @ActivityScope
    AuditLongArticleContract.View2 getView() {
        return view;
    }

    /**
     * 提供Model的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供Model的地方
     */
    @Provides
    @ActivityScope
    AuditLongArticleContract.Model bindModel(AuditLongArticleModel model) {
        return model;
    }
}
