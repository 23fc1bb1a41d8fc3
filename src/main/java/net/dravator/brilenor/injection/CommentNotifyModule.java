package net.dravator.brilenor.injection;

import c.h_2;
import c.i_2;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.CommentNotifyContract;
import net.dravator.brilenor.mvp.model.CommentReplyModel;

@h_2
public class CommentNotifyModule {

    private CommentNotifyContract.View2 source;


    public CommentNotifyModule(CommentNotifyContract.View2 source) {
        this.source = source;
    }
    @i_2
    @ActivityScope
    CommentNotifyContract.View2 getSource() {
        return source;
    }
    @i_2
    @ActivityScope
    CommentNotifyContract.Model provideModel(CommentReplyModel model) {
        return model;
    }




}
