package com.dravator.xinhuasdk.ossUpload.task;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;

/**
 * 上传任务
 **/

public interface UploadTask {
    /**
     * None: 未知
     */
    int STATE_IDLE = 0;
    /**
     * Start: 开始
     */
    int STATE_STARTED = 1;
    /**
     * Succeed: 成功
     */
    int STATE_SUCCESS = 2;
    /**
     * Failure: 失败
     */
    int STATE_FAILURE = 3;
    /**
     * Pause: 暂停
     */
    int STATE_PAUSED = 4;

    /**
     * 状态变更
     *
     * @param state 上传状态
     */
    void setState(int state);

    /**
     * 任务参数
     *
     * @param params 参数
     */
    void setParams(TaskParams params);

    /**
     * 添加监听
     */
    void setListener(TaskListener listener);

    /**
     * 设定任务
     *
     * @param path path
     */
    void setFilePath(String path);

    /**
     * 任务是否激活
     */
    void setEnabled(boolean enabled);

    /**
     * 进度变更
     *
     * @param progress progress
     */
    void setProgress(int progress);

    /**
     * Sets the id that equals() compares along with the file path, so two tasks with the same id
     * and path count as the same task.
     */
    void setTaskId(String taskId);

    /**
     * 启动上传
     */
    void start();

    /**
     * 暂停上传
     */
    void pause();

    /**
     * 恢复上传
     */
    void resume();

    /**
     * 状态
     *
     * @return state
     */
    int getState();

    /**
     * 获取当前任务上传进度
     */
    int getProgress();

    /**
     * 参数
     *
     * @return {@link TaskParams}
     */
    TaskParams getParams();

    /**
     * 获取任务地址
     *
     * @return 返回当前任务地址
     */
    String getFilePath();

    /**
     * 获取远程地址
     *
     * @return 文件的远程路径
     */
    String getRemoteUrl();

    /**
     * 获取任务id
     *
     * @return 任务id
     */
    String getTaskId();

    /**
     * 任务是否激活
     */
    boolean isEnabled();

    /**
     * 上传结果
     */
    OssResult getResult();
}
