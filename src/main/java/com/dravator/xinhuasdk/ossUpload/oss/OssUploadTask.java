/*
 * Upload task that pairs a config and a local file path with an executor: createInfo builds the
 * OssUploadInfo and createExecutor picks the uploader class.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;

import com.dravator.xinhuasdk.ossUpload.task.AbstractUploadTask;
import com.dravator.xinhuasdk.ossUpload.executor.TaskInfo;
import com.dravator.xinhuasdk.ossUpload.executor.UploadExecutor;

/**
 * oss 上传任务
 */
public class OssUploadTask extends AbstractUploadTask<OssUploadInfo> {

    private Context context;
    private OssConfig config;
    private String localFilePath;

    public OssUploadTask(Context context, OssConfig config, String localFilePath) {
        this.localFilePath = localFilePath;
        this.context = context;
        this.config = config;
    }

    /**
     * 创建具体上传执行者
     */
    @Override
    protected UploadExecutor createExecutor() {
        // isEnabled from the parent task selects OssUploader when true and OssUploader2 otherwise;
        // both get the same context and config.
        if(isEnabled()){
            return new OssUploader(context, config);
        }else {
            return new OssUploader2(context, config);
        }
    }

    @Override
    protected TaskInfo createInfo() {
        return buildUploadInfo();
    }

    protected OssUploadInfo buildUploadInfo() {
        OssUploadInfo info = new OssUploadInfo();
        info.setLocalUrl(localFilePath);
        // getTaskId comes from the parent task and becomes the value the info returns from
        // getObjectKey.
        info.setTaskId(getTaskId());
        return info;
    }
}
