/*
 * Runs one resumable OSS upload for an OssUploadInfo and reports its progress and outcome to
 * listeners. setConfig fills the config from the global default at construction. setInfo then
 * calls upload, which resolves the endpoint and fetches a cached client via initClient, derives
 * the bucket and object key from the local path with the config's generators, and starts an async
 * resumable upload whose callbacks build OssResult objects. The state listener should be set
 * before setInfo, since onReset and onStart fire during upload.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.dravator.xinhuasdk.ossUpload.executor.ProgressListener;
import com.dravator.xinhuasdk.ossUpload.executor.StateListener;
import com.dravator.xinhuasdk.ossUpload.executor.TaskInfo;
import com.dravator.xinhuasdk.ossUpload.executor.UploadExecutor;

import java.io.File;

public class OssUploader implements UploadExecutor {

    /**
     * config is the one in use; defaultConfig is the global config as read at construction.
     */
    protected OssConfig config, defaultConfig;
    private ProgressListener progressCallback;
    private StateListener uploadCallback;
    protected Context context;
    protected OSS ossClient;
    /**
     * Handle to the most recent async upload; each upload call replaces it.
     */
    protected OSSAsyncTask uploadTask;
    /**
     * Null until the first upload sets a default under external storage; a subclass may set it
     * first.
     */
    protected String recordDirectory;
    /**
     * Endpoint chosen by the last initClient call, used for the result URL and OssResult.
     */
    private String uploadEndpoint;

    public OssUploader(Context context) {
        this(context, null);
    }

    public OssUploader(Context context, OssConfig config) {
        this.context = context;
        setConfig(config);
    }

    @Override
    public void setStateListener(StateListener uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * 未设置的配置项使用全局配置补全
     */
    protected void setConfig(OssConfig config) {
        // When a config is passed in, the missing fields are written into that same object, so a
        // caller's config is changed in place. With no config passed in, the global default object
        // itself is used.
        this.config = config;
        // Read once here, so a later install does not change this uploader's defaults.
        defaultConfig = OssConfigManager.getConfig();
        if (this.config == null) {
            this.config = defaultConfig;
        }
        if (this.config != null) {
            // Example: a caller config with endpoint E and no key pair, and a global config with
            // key pair A and endpoint G, ends up holding A with endpoint E.
            if (defaultConfig != null && TextUtils.isEmpty(this.config.getAccessKeyId())) {
                this.config.setAccessKeyId(defaultConfig.getAccessKeyId());
            }
            if (defaultConfig != null && TextUtils.isEmpty(this.config.getAccessKeySecret())) {
                this.config.setAccessKeySecret(defaultConfig.getAccessKeySecret());
            }
            if (defaultConfig != null && TextUtils.isEmpty(this.config.getEndpoint())) {
                this.config.setEndpoint(defaultConfig.getEndpoint());
            }
            if (defaultConfig != null && this.config.getEndpointGenerator() == null) {
                this.config.setEndpointGenerator(defaultConfig.getEndpointGenerator());
            }
            if (defaultConfig != null && this.config.getBucketNameGenerator() == null) {
                this.config.setBucketNameGenerator(defaultConfig.getBucketNameGenerator());
            }
            if (defaultConfig != null && this.config.getObjectKeyGenerator() == null) {
                this.config.setObjectKeyGenerator(defaultConfig.getObjectKeyGenerator());
            }
            if (defaultConfig != null && TextUtils.isEmpty(this.config.getAuthServerUrl())) {
                this.config.setAuthServerUrl(defaultConfig.getAuthServerUrl());
            }
            if (defaultConfig != null && this.config.getTokenParser() == null) {
                this.config.setTokenParser(defaultConfig.getTokenParser());
            }
            if (defaultConfig != null && this.config.getRequestConfig() == null) {
                this.config.setRequestConfig(defaultConfig.getRequestConfig());
            }
        }
    }

    protected void initClient(OssUploadInfo info) {
        if (context == null || config == null) {
            return;
        }
        // A client is built only when an auth server URL or a full key pair is present; otherwise
        // no client is built here.
        if (!TextUtils.isEmpty(config.getAuthServerUrl()) || (!TextUtils.isEmpty(config.getAccessKeyId()) && !TextUtils.isEmpty(config.getAccessKeySecret()))) {
            String ossEndPoint = null;
            if (info != null && !TextUtils.isEmpty(info.getLocalUrl()) && config.getEndpointGenerator() != null) {
                // The endpoint generator may pick a per-file endpoint; an empty result falls back
                // to the configured endpoint.
                ossEndPoint = config.getEndpointGenerator().generate(info.getLocalUrl());
                if (TextUtils.isEmpty(ossEndPoint)) {
                    ossEndPoint = config.getEndpoint();
                }
            } else {
                ossEndPoint = config.getEndpoint();
            }
            // The resolved endpoint is kept apart from config, so the configured endpoint stays the
            // fallback for later uploads, and the success path reports this same value.
            uploadEndpoint = ossEndPoint;
            // The factory caches by endpoint, so repeated uploads to the same endpoint reuse one
            // client.
            ossClient = OssClientFactory.builder(context)
                    .setAccessKeyId(config.getAccessKeyId())
                    .setAccessKeySecret(config.getAccessKeySecret())
                    .setEndpoint(ossEndPoint)
                    .setAuthServerUrl(config.getAuthServerUrl())
                    .setTokenParser(config.getTokenParser())
                    .setRequestConfig(config.getRequestConfig())
                    .build();
        }
    }


    /**
     * 上传文件
     */
    @Override
    public void setInfo(TaskInfo taskInfo) {
        // The cast requires an OssUploadInfo; any other TaskInfo throws ClassCastException.
        upload((OssUploadInfo) taskInfo);
    }


    @Override
    public void start() {
        if (uploadTask != null && !uploadTask.isCanceled() && !uploadTask.isCompleted()) {
            uploadTask.cancel();
        }
    }

    @Override
    public void setProgressListener(ProgressListener callback) {
        this.progressCallback = callback;
    }

    /**
     * Each call re-runs initClient, so the endpoint and client follow the current config and this
     * file's path.
     */
    public void upload(final OssUploadInfo info) {
        initClient(info);
        // info.getEndpoint is the local file path; without a client, info or path the method
        // returns with no callback at all.
        if (ossClient == null || info == null || TextUtils.isEmpty(info.getEndpoint())) {
            return;
        }
        //根据文件路径生成存储空间名和Key
        String bucketName = null, objectKey = null;
        if (config != null && config.getBucketNameGenerator() != null) {
            bucketName = config.getBucketNameGenerator().generate(info.getEndpoint());
        }
        if (config != null && config.getObjectKeyGenerator() != null) {
            objectKey = config.getObjectKeyGenerator().generate(info.getEndpoint());
        }
        // Both generators are required; a missing generator or a null result ends the upload with
        // no callback.
        if (bucketName == null || objectKey == null) {
            return;
        }
        if (TextUtils.isEmpty(recordDirectory)) {
            // Default record directory under external storage; the SDK keeps resumable-upload
            // records here so a repeated upload of the same file can continue.
            recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
        }
        File recordDir = new File(recordDirectory);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        OSS ossService = ossClient;
        ResumableUploadRequest request = new ResumableUploadRequest(bucketName, objectKey, info.getEndpoint(), recordDirectory);
        // 取消上传时不删除已上传的分片记录
        request.setDeleteUploadOnCancelling(false);
        if(uploadCallback != null){
            // onReset fires before the upload is created, and onStart after asyncResumableUpload
            // returns.
            uploadCallback.onReset();
        }
        // 设置上传过程回调
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            // Last reported percentage for this upload, starting at 0.
            private int lastProgress = 0;

            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                reportProgress(request, currentSize, totalSize);
            }

            public void reportProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                if (progressCallback != null) {
                    // Example: 512 of 2048 bytes gives (int)(0.25 * 100) = 25.
                    int progress = (int) ((float) currentSize / totalSize * 100.0);
                    // A new value is reported only when it is at least 10 above the last one or at
                    // least 80. From a last value of 0, 5 is skipped, 12 is sent, 20 is skipped
                    // and 22 is sent; from 80 on, every change is sent.
                    if (progress != lastProgress && ((progress >= lastProgress + 10) || progress >= 80)) {
                        progressCallback.onProgress(progress);
                        lastProgress = progress;
                    }
                }
            }
        });

        // 异步断点续传上传
        uploadTask = ossService.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                handleSuccess(request, result);
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                handleFailure(request, clientException, serviceException);
            }

            public void handleSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                if (uploadCallback != null && request != null) {
                    // Example: endpoint E, bucket b and key k/x.jpg give E/b/k/x.jpg on Android,
                    // where File.separator is a slash.
                    String objectPath = uploadEndpoint + File.separator + request.getBucketName() + File.separator + request.getObjectKey();
                    info.setCompleteResultUrl(objectPath);
                    OssResult ossResult = new OssResult();
                    ossResult.setTaskId(info.getObjectKey());
                    ossResult.setCompleteResultUrl(info.getCompleteResultUrl());
                    ossResult.setLocalUrl(info.getLocalUrl());
                    ossResult.setOssAccessId(config.getAccessKeyId());
                    ossResult.setOssAccessKey(config.getAccessKeySecret());
                    ossResult.setOssEndPoint(uploadEndpoint);
                    ossResult.setOssBucketName(request.getBucketName());
                    ossResult.setOssObjectKey(request.getObjectKey());
                    uploadCallback.onSuccess(ossResult);
                }
            }

            public void handleFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                if (uploadCallback != null && request != null) {
                    OssResult ossResult = new OssResult();
                    // Same fields as the success path, except that completeResultUrl is not
                    // rebuilt.
                    ossResult.setTaskId(info.getObjectKey());
                    ossResult.setCompleteResultUrl(info.getCompleteResultUrl());
                    ossResult.setLocalUrl(info.getLocalUrl());
                    ossResult.setOssAccessId(config.getAccessKeyId());
                    ossResult.setOssAccessKey(config.getAccessKeySecret());
                    ossResult.setOssEndPoint(uploadEndpoint);
                    ossResult.setOssBucketName(request.getBucketName());
                    ossResult.setOssObjectKey(request.getObjectKey());
                    uploadCallback.onFailure(ossResult);
                }
            }
        });
        // onStart fires after the async task has already been submitted.
        if (uploadCallback != null) {
            uploadCallback.onStart();
        }
    }
}
