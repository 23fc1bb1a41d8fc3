/*
 * Request fields for adding a report. It extends BaseAddParam with a live-room id, the id of the
 * joint-live creator and a task id, all longs that start at 0 until set.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import net.dravator.brilenor.mvp.model.entity.live.BaseAddParam;

public class AddReportParam extends BaseAddParam {
    /*
     *直播间id
     * **/
    public long liveId;
    /*
     *联播人的id
     * **/
    public long jointLiveCreaterId;
    /*
     *任务id
     * **/
    public long taskId;
}
