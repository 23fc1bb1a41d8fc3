/*
 * Base request that carries a live id and a report id. The comment, like, list and danmaku request
 * classes extend it.
 */
package net.dravator.brilenor.mvp.model.entity.report;

/*
 * 评论基础请求类
 * */
public class CommentBaseParam {
    /*
     * 直播ID
     *@param liveId
     * */
    public long liveId;
    /*
     * 稿件ID
     *@param reportId
     * */
    public long reportId;

    /**
     * The report id comes first and the live id second, the reverse of the field order. Subclasses
     * must pass the values in that order.
     */
    public CommentBaseParam(long reportId, long liveId) {
        this.liveId = liveId;
        this.reportId = reportId;
    }
}
