/*
 * Danmaku request that adds a long time value to CommentBaseParam's ids. Its constructor takes the
 * report id first.
 */
package net.dravator.brilenor.mvp.model.entity.report;

public class DanmakuParm extends CommentBaseParam {

    public long time;

    public DanmakuParm(long reportId, long liveId) {
        super(reportId, liveId);
    }

}
