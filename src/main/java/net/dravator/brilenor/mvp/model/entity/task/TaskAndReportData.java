package net.dravator.brilenor.mvp.model.entity.task;

import com.google.gson.annotations.SerializedName;

/**
 * Task statistics. JSON videoCount fills liveCount, pictureCount fills reportPictureCount, and
 * mediaCount fills reportVideoCount.
 */
public class TaskAndReportData {
    public int reportTotal;

    public int completePersonCount;
    public int unCompletePersonCount;

    public int approvedCount;
    public int approveFailCount;
    public int unapproveCount;
    public String shareTaskUrl;
    @SerializedName("videoCount")
    public int liveCount;
    @SerializedName("pictureCount")
    public int reportPictureCount;
    @SerializedName("mediaCount")
    public int reportVideoCount;
}
