/*
 * A TaskService whose nine overridden hooks, per task and for the whole batch, have empty bodies,
 * so progress, success, failure, pause and completion events get no handling here.
 */
package com.dravator.xinhuasdk.ossUpload.service;

import com.dravator.xinhuasdk.ossUpload.task.UploadTask;

import java.util.List;

public class DefaultTaskService extends TaskService {

    @Override
    protected void onAllProgress(int progress) {

    }

    @Override
    public void onTaskProgress(UploadTask task) {

    }

    @Override
    protected void onSuccessAll(List<UploadTask> uploadTasks) {

    }

    @Override
    protected void onTaskSuccess(UploadTask task) {

    }

    @Override
    protected void onFailureAll(List<UploadTask> uploadTasks) {

    }

    @Override
    protected void onTaskFailure(UploadTask task) {

    }

    @Override
    protected void onPauseAll(List<UploadTask> uploadTasks) {

    }

    @Override
    protected void onTaskPaused(UploadTask task) {

    }

    /**
     * Like the other hooks, batch completion is accepted and ignored.
     */
    @Override
    protected void onCompleteAll(List<UploadTask> uploadTasks) {

    }
}
