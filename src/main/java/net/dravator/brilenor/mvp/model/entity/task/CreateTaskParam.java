/*
 * Request body for creating a task, holding its description, live id, end date as a long and
 * executor ids, filled either all at once by the four-argument constructor or field by field
 * through the setters.
 */
package net.dravator.brilenor.mvp.model.entity.task;

import java.util.List;

public class CreateTaskParam {
    public String describes;
    public long liveId;
    private long endDate;
    /**
     * The list reference from the caller is stored as is, so later changes to that list show
     * through this object.
     */
    private List<Long> userIdList;

    public CreateTaskParam() {
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }

    public CreateTaskParam(String describes, long liveId, long endDate, List<Long> userIdList) {
        this.describes = describes;
        this.liveId = liveId;
        this.endDate = endDate;
        this.userIdList = userIdList;
    }

    public String getDescribes() {
        return describes;
    }

    public long getLiveId() {
        return liveId;
    }

    public long getEndDate() {
        return endDate;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }
}
