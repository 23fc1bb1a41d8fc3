/*
 * Identifies one comment by its id, report id and live id; the constructor stores commentId in the
 * field named id.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

public class CommentCheckParam {
    public long id;   //评论id
    public long reportId;
    public long liveId;

    public CommentCheckParam(long commentId, long reportId, long liveId) {
        this.id = commentId;
        this.reportId = reportId;
        this.liveId = liveId;
    }
}
