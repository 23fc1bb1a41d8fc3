/*
 * The constructor takes commentId, liveId, reportId, unlike CommentCheckParam's commentId,
 * reportId, liveId. Swapped long arguments still compile.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

/**
 * 评论管理删除评论
 */
public class CommentManagerDeleteParam {
    public long commentId;   //评论id
    public long liveId; //直播id
    public long reportId;  //报道id

    public CommentManagerDeleteParam(long commentId, long liveId, long reportId) {
        this.commentId = commentId;
        this.liveId = liveId;
        this.reportId = reportId;
    }
}
