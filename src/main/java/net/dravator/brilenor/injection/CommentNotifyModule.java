/*
 * Binds the CommentNotifyContract.View2 supplied at construction and maps CommentReplyModel onto
 * CommentNotifyContract.Model, both as ActivityScope providers.
 */
package net.dravator.brilenor.injection;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.CommentNotifyContract;
import net.dravator.brilenor.mvp.model.CommentReplyModel;

@Module
public class CommentNotifyModule {

    private CommentNotifyContract.View2 source;


    /**
     * No null check is made here: a null view is stored and rejected only later by
     * CommentNotifyRepositoryFactory.
     */
    public CommentNotifyModule(CommentNotifyContract.View2 source) {
        this.source = source;
    }
    @Provides
    @ActivityScope
    CommentNotifyContract.View2 getSource() {
        return source;
    }
    @Provides
    @ActivityScope
    CommentNotifyContract.Model provideModel(CommentReplyModel model) {
        return model;
    }




}
