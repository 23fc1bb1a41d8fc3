package com.brilenor.imageloader.callback;

import java.io.File;

/**
 * Desc: 简单统计图片保存成功 | 失败
 * <p>
 */
public interface LoadCallback {

    /**
     * 保存图片成功
     */
    void onFileReady(File file);

    /**
     * 保存失败
     */
    void onSuccess();

}
