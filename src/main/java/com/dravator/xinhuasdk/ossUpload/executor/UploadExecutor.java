package com.dravator.xinhuasdk.ossUpload.executor;

/**
 * 上传执行器
 */
public interface UploadExecutor<T extends TaskInfo> {

    /**
     * 设定当前Executor要上传的Key
     *
     * @param info key
     */
    void setInfo(T info);

    /**
     * 启动上传
     */
    void start();

    /**
     * 上传过程监听
     */
    void setProgressListener(ProgressListener progressListener);

    /**
     * 上传过程中状态变化
     */
    void setStateListener(StateListener stateListener);
}
