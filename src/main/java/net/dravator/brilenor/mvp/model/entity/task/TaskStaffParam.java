/*
 * Paged staff query for one task with a page size of 5 by default; page and type return this so
 * they can be chained after the constructor.
 */
package net.dravator.brilenor.mvp.model.entity.task;

public class TaskStaffParam extends TaskDataParam {
    public TaskStaffParam(long taskId) {
        super(taskId);
    }

    public int page;
    public int pageCount = 5;
    public int type;

    public TaskStaffParam page(int page) {
        this.page = page;
        return this;
    }

    public TaskStaffParam type(int type) {
        this.type = type;
        return this;
    }
}
