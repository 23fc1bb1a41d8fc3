/*
 * Request to post a comment. It adds a first-level comment id, the content and a comment type to
 * the report and live ids, through chainable setters.
 */
package net.dravator.brilenor.mvp.model.entity.report;

public class CommentParam extends CommentBaseParam {
    /**
     * 一级评论ID
     * */
    public long firstCommentId;
    /**
     * 评论内容
     * */
    public String content;
    /* 评论类型
    *
    * */
    public int type;

    /**
     * Only the ids are set here. firstCommentId and type stay 0 and content stays null unless
     * their setters are called.
     */
    public CommentParam(long reportId, long liveId) {
        super(reportId, liveId);
    }

    /**
     * Each setter returns this, so a call like new CommentParam(r,
     * l).firstCommentId(5).content("hi") builds the full request in one expression.
     */
    public CommentParam firstCommentId(long firstCommentId) {
        this.firstCommentId = firstCommentId;
        return this;
    }

    public CommentParam content(String content) {
        this.content = content;
        return this;
    }
    public CommentParam type(int type) {
        this.type = type;
        return this;
    }
}
