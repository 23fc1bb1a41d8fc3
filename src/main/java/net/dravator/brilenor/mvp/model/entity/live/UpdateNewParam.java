/*
 * Fluent parameter object in which each builder method sets one field and returns this, so calls
 * chain. Three no-argument methods, imageList(), video() and remark(), copy an already set field
 * (pictures, videoUrl, content) into a second field, so each must be called after the setter it
 * copies from. Fields without a builder method, such as duration, audio, appVersion, liveId and
 * reportId, are assigned directly.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.report.MediaParam;

public class UpdateNewParam {

    public int type;
    public List<MediaParam> pictures;//图片列表
    public long duration;//时长
    public String videoUrl;//视频路径
    public String topic;//新闻主题
    public String content;//新闻内容
    public String cover;//封面
    public String audio;//音频
    public String appVersion;
    public long liveId;
    public long reportId;
    /**
     * Gson reads and writes this field under the JSON key videoPosition, and videoCreateTime below
     * under videoGmtCreate.
     */
    @SerializedName(value = "videoPosition")
    public String videoLocation;
    public String remark;
    public String video;
    public String screenRatio;
    @SerializedName(value = "videoGmtCreate")
    public long videoCreateTime;
    public List<MediaParam> imageList;


    public UpdateNewParam(int type) {
        this.type = type;
    }

    public UpdateNewParam type(int type) {
        this.type = type;
        return this;
    }

    public UpdateNewParam pictures(List<MediaParam> pictures) {
        this.pictures = pictures;
        return this;
    }

    /**
     * Copies the pictures reference, not the items. Calling it before pictures(...) leaves
     * imageList null, and later changes to that list show up through both fields.
     */
    public UpdateNewParam imageList() {
        this.imageList = this.pictures;
        return this;
    }

    public UpdateNewParam video() {
        this.video = this.videoUrl;
        return this;
    }

    /**
     * Example: new UpdateNewParam(1).content("a").remark() gives remark "a"; calling remark()
     * before content(...) leaves remark at its earlier value.
     */
    public UpdateNewParam remark() {
        this.remark = this.content;
        return this;
    }

    public UpdateNewParam videoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public UpdateNewParam topic(String topic) {
        this.topic = topic;
        return this;
    }

    public UpdateNewParam content(String content) {
        this.content = content;
        return this;
    }

    public UpdateNewParam cover(String cover) {
        this.cover = cover;
        return this;
    }

    public UpdateNewParam screenRatio(String screenRatio) {
        this.screenRatio = screenRatio;
        return this;
    }

    public UpdateNewParam videoCreateTime(long videoCreateTime) {
        this.videoCreateTime = videoCreateTime;
        return this;
    }

    public UpdateNewParam videoLocation(String videoLocation) {
        this.videoLocation = videoLocation;
        return this;
    }
}
