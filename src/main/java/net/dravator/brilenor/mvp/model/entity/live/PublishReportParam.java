/*
 * Carries a live id, a task id and a user id, all fixed by the constructor, on top of whatever
 * BaseListParam provides.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import net.dravator.brilenor.mvp.model.entity.BaseListParam;

public class PublishReportParam extends BaseListParam {

    public PublishReportParam(long liveId, long taskId, long userId) {
        this.liveId = liveId;
        this.taskId = taskId;
        this.userId = userId;
    }

    public long liveId;
    public long taskId;
    public long userId;
}
