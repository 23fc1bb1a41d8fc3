/*
 * Uploads one local file to OSS through the Alibaba OSS Android SDK. The constructor merges the
 * given config with OssConfigManager's through setConfig. setInfo then runs putObject, which
 * builds a client in prepareClient, asks the config's generators for a bucket name and object key,
 * and sends an asynchronous put. Progress goes to the ProgressListener as whole percentages. The
 * StateListener gets onReset before the request is sent, onStart once it is handed to the client,
 * and onSuccess or onFailure with an OssResult.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dravator.xinhuasdk.ossUpload.executor.ProgressListener;
import com.dravator.xinhuasdk.ossUpload.executor.StateListener;
import com.dravator.xinhuasdk.ossUpload.executor.TaskInfo;
import com.dravator.xinhuasdk.ossUpload.executor.UploadExecutor;

import java.io.File;

public class OssUploader2 implements UploadExecutor {

    protected Context context;
    protected OSS client;
    /**
     * Handle of the most recent asynchronous put; only putObject assigns it.
     */
    protected OSSAsyncTask uploadTask;
    protected OssConfig options;
    /**
     * The manager's config as read when setConfig ran, the source for missing fields.
     */
    protected OssConfig defaultOptions;
    private ProgressListener progressListener;
    private StateListener resultListener;
    private String uploadEndpoint;

    @Override
    public void setInfo(TaskInfo info) {
        // The upload starts here; a TaskInfo that is not an OssUploadInfo throws
        // ClassCastException.
        this.putObject((OssUploadInfo) info);
    }

    /**
     * Does nothing; the upload is launched by setInfo.
     */
    @Override
    public void start() {
    }

    public OssUploader2(Context context) {
        this(context, null);
    }

    public OssUploader2(Context context, OssConfig options) {
        this.context = context;
        this.setConfig(options);
    }

    /**
     * Fills each empty or null field of the given config from OssConfigManager's config. The given
     * object is changed in place. With a null argument the manager's config object is used
     * directly.
     */
    protected void setConfig(OssConfig options) {
        this.options = options;
        this.defaultOptions = OssConfigManager.getConfig();
        if (this.options == null) {
            this.options = this.defaultOptions;
        }

        if (this.options != null) {
            if (this.defaultOptions != null && TextUtils.isEmpty(this.options.getAccessKeyId())) {
                this.options.setAccessKeyId(this.defaultOptions.getAccessKeyId());
            }

            if (this.defaultOptions != null && TextUtils.isEmpty(this.options.getAccessKeySecret())) {
                this.options.setAccessKeySecret(this.defaultOptions.getAccessKeySecret());
            }

            if (this.defaultOptions != null && TextUtils.isEmpty(this.options.getEndpoint())) {
                this.options.setEndpoint(this.defaultOptions.getEndpoint());
            }

            if (this.defaultOptions != null && this.options.getEndpointGenerator() == null) {
                this.options.setEndpointGenerator(this.defaultOptions.getEndpointGenerator());
            }

            if (this.defaultOptions != null && this.options.getBucketNameGenerator() == null) {
                this.options.setBucketNameGenerator(this.defaultOptions.getBucketNameGenerator());
            }

            if (this.defaultOptions != null && this.options.getObjectKeyGenerator() == null) {
                this.options.setObjectKeyGenerator(this.defaultOptions.getObjectKeyGenerator());
            }

            if (this.defaultOptions != null && TextUtils.isEmpty(this.options.getAuthServerUrl())) {
                this.options.setAuthServerUrl(this.defaultOptions.getAuthServerUrl());
            }

            if (this.defaultOptions != null && this.options.getTokenParser() == null) {
                this.options.setTokenParser(this.defaultOptions.getTokenParser());
            }

            if (this.defaultOptions != null && this.options.getRequestConfig() == null) {
                this.options.setRequestConfig(this.defaultOptions.getRequestConfig());
            }

        }

    }

    /**
     * Builds the client for one upload, or returns without touching client when context or options
     * are missing or credentials are insufficient.
     */
    protected void prepareClient(OssUploadInfo info) {
        if (this.context == null) {
            return;
        }

        if (this.options == null) {
            return;
        }
        // Credentials need either an auth server URL or both the key id and the key secret; an id
        // with no secret and no auth URL stops here.
        if (TextUtils.isEmpty(this.options.getAuthServerUrl()) && (TextUtils.isEmpty(this.options.getAccessKeyId()) || TextUtils.isEmpty(this.options.getAccessKeySecret()))) {
            return;
        }
        String endPoint;
        // The endpoint generator is keyed on the local URL; with no local URL, no generator, or an
        // empty generated value, the configured endpoint is used.
        if (info != null && !TextUtils.isEmpty(info.getLocalUrl()) && this.options.getEndpointGenerator() != null) {
            endPoint = this.options.getEndpointGenerator().generate(info.getLocalUrl());
            if (TextUtils.isEmpty(endPoint)) {
                endPoint = this.options.getEndpoint();
            }
        } else {
            endPoint = this.options.getEndpoint();
        }

        // The chosen endpoint is kept apart from options so the configured endpoint stays the
        // fallback; notifySuccess builds the result URL from it, not from the client.
        this.uploadEndpoint = endPoint;
        client = OssClientFactory.builder(this.context)
                .setAccessKeyId(this.options.getAccessKeyId())
                .setAccessKeySecret(this.options.getAccessKeySecret())
                .setEndpoint(endPoint)
                .setAuthServerUrl(this.options.getAuthServerUrl())
                .setTokenParser(this.options.getTokenParser())
                .setRequestConfig(this.options.getRequestConfig())
                .build();

    }

    public void putObject(OssUploadInfo info) {

        prepareClient(info);

        if (client == null) {
            // 客户端未创建时直接返回
            return;
        }

        if (info == null) {
            return;
        }

        // info.getEndpoint() is the value handed to both generators and passed to PutObjectRequest
        // as the file to upload, so an empty one ends here.
        if (TextUtils.isEmpty(info.getEndpoint())) {
            return;
        }
        // Copied into a final local so the callbacks below keep this upload's endpoint even if a
        // later putObject call changes the field.
        final String endpoint = this.uploadEndpoint;

        String bucketName = null;
        if (this.options != null && this.options.getBucketNameGenerator() != null) {
            bucketName = this.options.getBucketNameGenerator().generate(info.getEndpoint());
        }

        String objectKey = null;
        if (this.options != null && this.options.getObjectKeyGenerator() != null) {
            objectKey = this.options.getObjectKeyGenerator().generate(info.getEndpoint());
        }

        if (bucketName == null || objectKey == null) {
            // bucket name / object key生成失败，直接返回
            return;
        }

        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey, info.getEndpoint());

        // onReset and onStart only reach a StateListener that is set before putObject runs.
        if (this.resultListener != null) {
            this.resultListener.onReset();
        }
        // 设置上传过程回调
        putObjectRequest.setProgressCallback(new OSSProgressCallback() {
            // Highest percentage reported so far for this request; it starts at 0, so 0% itself is
            // never reported.
            private int lastProgress = 0;

            @Override
            public void onProgress(Object o, long cursize, long total) {
                reportProgress((PutObjectRequest) o, cursize, total);
            }

            public void reportProgress(PutObjectRequest putObjectRequest, long cursize, long total) {
                if (OssUploader2.this.progressListener != null) {
                    // Whole percent, truncated: 512 of 2048 bytes gives 25, and 1023 of 2048 gives
                    // 49.
                    int progress = (int) ((float) cursize / (float) total * 100.0);
                    // Only a rise is reported, so 25 after 25, or 24 after 25, sends nothing.
                    if (progress != lastProgress && progress > lastProgress) {
                        OssUploader2.this.progressListener.onProgress(progress);
                        lastProgress = progress;
                    }
                }
            }
        });

        uploadTask = client.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                notifySuccess(request, result);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                notifyFailure(request, clientExcepion, serviceException);
            }

            public void notifySuccess(PutObjectRequest request, PutObjectResult result) {
                // Without a StateListener or a request, the success is dropped and info's result
                // URL is left unset.
                if (OssUploader2.this.resultListener == null || request == null) {
                    return;
                }
                // Joins the chosen endpoint, bucket and key with File.separator; endpoint E,
                // bucket B and key K give "E/B/K".
                String url = endpoint + File.separator + request.getBucketName()
                        + File.separator + request.getObjectKey();

                // Stored on info first, then copied from it into the result.
                info.setCompleteResultUrl(url);

                OssResult ossResult = new OssResult();
                // The task id comes from info's object key, while the key actually used for the
                // upload goes into ossObjectKey.
                ossResult.setTaskId(info.getObjectKey());
                ossResult.setCompleteResultUrl(info.getCompleteResultUrl());
                ossResult.setLocalUrl(info.getLocalUrl());
                ossResult.setOssAccessId(OssUploader2.this.options.getAccessKeyId());
                ossResult.setOssAccessKey(OssUploader2.this.options.getAccessKeySecret());
                ossResult.setOssEndPoint(endpoint);
                ossResult.setOssBucketName(request.getBucketName());
                ossResult.setOssObjectKey(request.getObjectKey());

                OssUploader2.this.resultListener.onSuccess(ossResult);
            }

            public void notifyFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (OssUploader2.this.resultListener != null && request != null) {
                    OssResult ossResult = new OssResult();
                    ossResult.setTaskId(info.getObjectKey());
                    // No URL is set on failure, so the result carries whatever info already held.
                    ossResult.setCompleteResultUrl(info.getCompleteResultUrl());
                    ossResult.setLocalUrl(info.getLocalUrl());
                    ossResult.setOssAccessId(OssUploader2.this.options.getAccessKeyId());
                    ossResult.setOssAccessKey(OssUploader2.this.options.getAccessKeySecret());
                    ossResult.setOssEndPoint(endpoint);
                    ossResult.setOssBucketName(request.getBucketName());
                    ossResult.setOssObjectKey(request.getObjectKey());

                    OssUploader2.this.resultListener.onFailure(ossResult);
                }
            }

        });

        // Fires after asyncPutObject has returned the task.
        if (this.resultListener != null) {
            this.resultListener.onStart();
        }

    }

    /**
     * Read when each progress event arrives, so replacing it mid-upload redirects later
     * percentages.
     */
    @Override
    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Completion callbacks read this field when they run, so the listener in place at that moment
     * gets onSuccess or onFailure.
     */
    @Override
    public void setStateListener(StateListener listener) {
        this.resultListener = listener;
    }
}
