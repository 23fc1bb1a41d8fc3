/*
 * Pairs a comment approval type code with a live id; the constructor sets both public fields.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

public class CommentApproveParam {
    public int commentApproveType;
    public long liveId;

    public CommentApproveParam(int commentApproveType, long liveId) {
        this.commentApproveType = commentApproveType;
        this.liveId = liveId;
    }
}
