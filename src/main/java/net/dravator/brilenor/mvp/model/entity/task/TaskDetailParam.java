/*
 * Request body that asks for one task's details by its id.
 */
package net.dravator.brilenor.mvp.model.entity.task;

public class TaskDetailParam {
    public long taskId;

    public TaskDetailParam(long taskId) {
        this.taskId = taskId;
    }
}
