/*
 * Stores the CommentNotifyContract.View2 given at construction and provides it, and the injected
 * CommentReplyModel as CommentNotifyContract.Model, under ActivityScope. Both methods return their
 * field or argument as is, and the factories in this package call them.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.CommentNotifyContract;
import net.dravator.brilenor.mvp.model.CommentReplyModel;

/**
 * Binds the screen's view and CommentReplyModel for its component.
 */
@Module
public class ReceivedCommentsModule {
    private CommentNotifyContract.View2 view;

    public ReceivedCommentsModule(CommentNotifyContract.View2 view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    CommentNotifyContract.View2 provideView() {
        return view;
    }

    @Provides
    @ActivityScope
    CommentNotifyContract.Model provideModel(CommentReplyModel model) {
        return model;
    }
}
