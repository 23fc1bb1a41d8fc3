/*
 * Upload descriptor passed from OssUploadTask to OssUploader. It carries a task id, the local file
 * path and, after success, the result URL. It reports them through TaskInfo's getters:
 * getObjectKey gives the task id, getEndpoint the local path and getBucket the result URL.
 * OssUploader reads these getters for the upload source and the result fields.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.xinhuasdk.ossUpload.executor.TaskInfo;

/**
 * 描    述：oss 上传文件描述
 */

public class OssUploadInfo extends TaskInfo implements Parcelable {

    /**
     * writeToParcel below writes only these three fields.
     */
    private String taskId, localUrl, completeResultUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getCompleteResultUrl() {
        return completeResultUrl;
    }

    public void setCompleteResultUrl(String completeResultUrl) {
        this.completeResultUrl = completeResultUrl;
    }

    /**
     * 设置本地任务编号ID
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 获取本地任务编号ID
     */
    @Override
    public String getObjectKey() {
        return taskId;
    }

    /**
     * 获取本地文件地址
     */
    @Override
    public String getEndpoint() {
        // OssUploader passes this value to ResumableUploadRequest as the file to upload and to the
        // bucket and key generators as their input.
        return localUrl;
    }

    /**
     * 获取Oss完整结果地址
     */
    @Override
    public String getBucket() {
        return completeResultUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * localUrl, completeResultUrl and taskId all go through the Parcel, so a copy rebuilt from a
     * Parcel keeps its getObjectKey value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localUrl);
        dest.writeString(this.completeResultUrl);
        dest.writeString(this.taskId);
    }

    public OssUploadInfo() {
    }

    /**
     * Read order must match writeToParcel: localUrl first, then completeResultUrl, then taskId.
     */
    protected OssUploadInfo(Parcel in) {
        this.localUrl = in.readString();
        this.completeResultUrl = in.readString();
        this.taskId = in.readString();
    }

    public static final Parcelable.Creator<OssUploadInfo> CREATOR = new Parcelable.Creator<OssUploadInfo>() {
        @Override
        public OssUploadInfo createFromParcel(Parcel source) {
            return new OssUploadInfo(source);
        }

        @Override
        public OssUploadInfo[] newArray(int size) {
            return new OssUploadInfo[size];
        }
    };
}
