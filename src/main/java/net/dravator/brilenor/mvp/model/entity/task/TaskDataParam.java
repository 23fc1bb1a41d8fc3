package net.dravator.brilenor.mvp.model.entity.task;

/**
 * Request body naming one task by taskId. TaskStaffParam adds paging on top.
 */
public class TaskDataParam {

    public TaskDataParam(long taskId) {
        this.taskId = taskId;
    }

    public long taskId;
}
