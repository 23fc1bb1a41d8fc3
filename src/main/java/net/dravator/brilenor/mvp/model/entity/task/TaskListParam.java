/*
 * Paging request for one live id's task list; its three fields are set once, by the constructor.
 */
package net.dravator.brilenor.mvp.model.entity.task;

public class TaskListParam {
    private int page;//页码
    private int pageCount;//每页大小
    private long liveId;//直播id

    public TaskListParam(int page, int pageCount, long liveId) {
        this.page = page;
        this.pageCount = pageCount;
        this.liveId = liveId;
    }
}
