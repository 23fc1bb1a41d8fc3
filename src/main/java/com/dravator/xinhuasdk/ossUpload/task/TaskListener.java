package com.dravator.xinhuasdk.ossUpload.task;

import java.io.Serializable;

/**
 * 任务监听
 **/

public interface TaskListener extends Serializable{

    /**
     * 任务进度变化
     *
     * @param task {@link UploadTask}
     */
    void onProgressChanged(UploadTask task);

    /**
     * 任务状态变化
     *
     * @param task     {@link UploadTask}
     * @param oldState 旧状态
     * @param newState 新状态
     */
    void onStateChanged(UploadTask task, int oldState, int newState);

    /**
     * 任务暂停
     *
     * @param task {@link UploadTask}
     */
    void onTaskPaused(UploadTask task);

    /**
     * 任务成功
     *
     * @param task 当前任务对象
     */
    void onTaskSucceeded(UploadTask task);

    /**
     * 任务失败
     *
     * @param task 当前任务对象
     */
    void onTaskFailed(UploadTask task);


}
