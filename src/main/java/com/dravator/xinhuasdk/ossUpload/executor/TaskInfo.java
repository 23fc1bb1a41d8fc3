/*
 * Supplies an upload with the object key, endpoint and bucket it targets, each through an abstract
 * getter.
 */
package com.dravator.xinhuasdk.ossUpload.executor;

/**
 * Task需要传递的参数
 **/

public abstract class TaskInfo {

    /**
     * 上传到云端的KEY
     *
     * @return Key名称
     */
    public abstract String getObjectKey();

    /**
     * 上传到OSS时所需的节点
     */
    public abstract String getEndpoint();

    public abstract String getBucket();
}
