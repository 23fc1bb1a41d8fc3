/*
 * Holds the values sent to change a task: a description, an end date as a long, a list of user ids
 * and the task id. Callers fill it either through the four-argument constructor or through the
 * no-argument constructor followed by the setters; describes is also public and can be written
 * directly.
 */
package net.dravator.brilenor.mvp.model.entity.task;

import java.util.List;

public class UpdataTaskParam {

   public String describes;
    private long endDate;
    private List<Long> userIdList;
    private long taskId;

    public UpdataTaskParam() {
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }

    /**
     * The argument order is describes, endDate, taskId, userIdList, which differs from the field
     * order. Because endDate and taskId are both long, passing them swapped still compiles and
     * silently exchanges the two values.
     */
    public UpdataTaskParam(String describes, long endDate, long taskId, List<Long> userIdList) {
        this.describes = describes;
        this.endDate = endDate;
        this.userIdList = userIdList;
        this.taskId= taskId;
    }

    public String getDescribes() {
        return describes;
    }

    public long getEndDate() {
        return endDate;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
