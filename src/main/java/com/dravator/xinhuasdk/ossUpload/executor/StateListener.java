package com.dravator.xinhuasdk.ossUpload.executor;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;

/**
 * 上传状态返回
 */
public interface StateListener {

    /**
     * Called when the executor resets the upload; the task then goes back to STATE_IDLE.
     */
    void onReset();

    /**
     * 开始上传
     */
    void onStart();

    /**
     * 上传成功
     *
     * @param result 结果 {@link OssResult}
     */
    void onSuccess(OssResult result);

    /**
     * 上传失败
     *
     * @param result 结果 {@link OssResult}
     */
    void onFailure(OssResult result);
}
