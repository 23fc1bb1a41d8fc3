/*
 * Like request for a comment. It adds a comment id to the live and report ids from
 * CommentBaseParam and has one constructor for each case.
 */
package net.dravator.brilenor.mvp.model.entity.report;

public class CommentLikeParam extends CommentBaseParam {
    /**
     * Takes liveId first but passes reportId first to super, which matches the parent's argument
     * order and stores each id in its own field.
     */
    public CommentLikeParam(long liveId, long reportId) {
        super(reportId, liveId);
    }

    /*
     * 评论ID
     *@param commentId
     * */
    public long commentId;

    /**
     * Sets both inherited ids to 0 and stores only the comment id.
     */
    public CommentLikeParam(long commentId) {
        super(0, 0);
        this.commentId = commentId;
    }
}
