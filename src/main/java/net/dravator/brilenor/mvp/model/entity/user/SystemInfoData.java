/*
 * Application-wide settings read from JSON: download links and texts, invite data, statement,
 * image and watermark URLs, and share content. Several fields take different JSON names through
 * SerializedName.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 系统信息
 */
public class SystemInfoData implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -516209881426928322L;

    @SerializedName(value = "appDownloadUrl")
    public String appDownload;

    public String downloadDesc;

    public String appName;

    @SerializedName(value = "androidDownloadUrl")
    public String androiddownload;

    @SerializedName(value = "iosDownloadUrl")
    public String iosdownload;

    public String inviteUrl;

    public String inviteCode;

    public String downloadTitle;

    @SerializedName(value = "statementUrl")
    public String disclaimerUrl;

    @SerializedName(value = "impressionImgUrl")
    public String impressionImg;

    @SerializedName(value = "waterMarkUrl")
    public String watermark;

    @SerializedName(value = "waterMarkPosition")
    public int position;

    public String shareContent;

}
