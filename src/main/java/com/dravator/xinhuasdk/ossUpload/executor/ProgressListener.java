package com.dravator.xinhuasdk.ossUpload.executor;

/**
 * 进度监听
 **/

public interface ProgressListener {

    /**
     * 进度刷新
     *
     * @param progress 进度
     */
    void onProgress(int progress);
}
